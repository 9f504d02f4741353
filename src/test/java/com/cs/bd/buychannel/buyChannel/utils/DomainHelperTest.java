/*
 * Robolectric tests for DomainHelper. The custom domain is read through a wrapped application
 * context. getHostContext unwraps through every ContextWrapper, the Application included, down to
 * its base context, and returns null for null.
 */
package com.cs.bd.buychannel.buyChannel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContextWrapper;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DomainHelperTest {

    @Test
    public void customDomainComesFromTheAppResources() {
        Application app = RuntimeEnvironment.getApplication();
        // Compared as a parsed Uri, so the app's domain resource must parse to the same scheme and
        // host.
        assertEquals(Uri.parse("http://localhost"), DomainHelper.getInstance(new ContextWrapper(app)).getCustomDomain());
    }

    @Test
    public void hostContextUnwrapsEveryWrapper() {
        Application app = RuntimeEnvironment.getApplication();
        // Two extra wrapper layers still end at the Application's own base context.
        assertSame(app.getBaseContext(), DomainHelper.getHostContext(new ContextWrapper(new ContextWrapper(app))));
        assertNull(DomainHelper.getHostContext(null));
    }
}

// Stand-in for the commerce SDK's Base64 decoder. Its only caller reads hidden server addresses
// with it, so it decodes nothing: it throws, and the caller falls back. The cross-promotion
// server is named by the cfg_commerce_custom_domain resource instead.
package com.cs.bd.commerce.util.encrypt;

public class Base64 {

    public static String decodeToString(String text, String charset) {
        throw new UnsupportedOperationException("hidden addresses are not decoded here");
    }
}

/*
 * Unchecked error reporting permissions absent from the manifest, prefixed with the message when
 * not null.
 */
package com.veldevia.permissions;

final class ManifestRegisterException extends RuntimeException {
    ManifestRegisterException(String message) {
        super(message == null ? "No permissions are registered in the manifest file" : message + ": Permissions are not registered in the manifest file");
    }
}

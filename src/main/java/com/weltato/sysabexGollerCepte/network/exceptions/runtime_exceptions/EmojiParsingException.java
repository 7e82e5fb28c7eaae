/*
 * Checked RuntimeFailureException subtype; despite the package name it is not an unchecked
 * RuntimeException, so callers must declare or catch it.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.runtime_exceptions;

import com.weltato.sysabexGollerCepte.network.exceptions.RuntimeFailureException;

public class EmojiParsingException extends RuntimeFailureException {

    public EmojiParsingException(String message) {
        super(message);
    }
}

/*
 * IOException subtype with an optional message, so callers can catch it as an IOException.
 */
package com.zalnero.core.dataset.impl.sql;

import java.io.IOException;

public class QCompileException extends IOException
{
    public QCompileException(String message)
    {
        super(message);
    }
    public QCompileException() {
    }
}

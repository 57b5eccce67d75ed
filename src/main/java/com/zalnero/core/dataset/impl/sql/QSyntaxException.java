/*
 * IOException subtype with an optional message, so callers can catch it as an IOException.
 */
package com.zalnero.core.dataset.impl.sql;

import java.io.IOException;

public class QSyntaxException extends IOException
{
    public QSyntaxException(String message)
    {
        super(message);
    }
    public QSyntaxException() {
    }
}

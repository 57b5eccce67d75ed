/*
 * Closes readers, writers, output streams, dom4j XML writers, and JDBC connections, statements and
 * result sets, with one static overload per type. Each overload does nothing for null and swallows
 * any exception from close(), so it can sit in a finally block without a try of its own.
 */
package com.zalnero.core.util;

import org.dom4j.io.XMLWriter;

import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * 资源关闭工具类: 参数可为null, 关闭时的异常被忽略
 */
public final class ObjectCloser {

    /**
     * Overloads are chosen by static type, so a bare close(null) is ambiguous and does not
     * compile; cast null to the type first.
     */
    public static void close(Reader reader) {
        if (reader != null) {
            try {
                // Catching Exception rather than IOException also hides runtime exceptions thrown
                // by close().
                reader.close();
            } catch (Exception e) {
            }
        }
    }

    public static void close(Writer writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception e) {
            }
        }
    }

    public static void close(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
            }
        }
    }

    public static void close(XMLWriter xmlWriter) {
        if (xmlWriter != null) {
            try {
                xmlWriter.close();
            } catch (Exception e) {
            }
        }
    }

    public static void close(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    public static void close(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }
    }

    public static void close(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Checks exceptions built from a source class, a text code and optional parameters. getCode
 * returns the code and getMessage gives "code:text" with any parameters appended. toString also
 * puts the source class's simple name in front and the cause's message after. A code without text
 * is marked with "???".
 */
package com.zalnero.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseExceptionTest {

    @Test
    public void codeAndParameterAreInTheMessage() {
        DataSetException ex = new DataSetException(BaseExceptionTest.class, "EngineDataSet0029",
                new Object[] { "select 1" });

        assertEquals("EngineDataSet0029", ex.getCode());
        assertEquals("EngineDataSet0029:添加字段失败: select 1", ex.getMessage());
    }

    @Test
    public void everyCodeInTheTreeHasAText() throws Exception {
        // Reflection covers every public constant, so a code added without text fails here. Each
        // constant must be a static String.
        for (java.lang.reflect.Field f : com.zalnero.core.exception.config.TextCodesConst.class.getFields()) {
            String code = (String) f.get(null);
            String message = new ParseException(BaseExceptionTest.class, code).getMessage();
            assertFalse(message, message.contains("???"));
            // There must be real text after the colon, not just the code.
            assertTrue(message, message.startsWith(code + ":") && message.length() > code.length() + 1);
        }
    }

    @Test
    public void toStringNamesTheSourceClassAndTheCause() {
        IllegalStateException cause = new IllegalStateException("disk full");
        ConfigException ex = new ConfigException(BaseExceptionTest.class, "EngineConfig0001",
                new Object[] { "a.B" }, cause);

        assertSame(cause, ex.getCause());
        // The cause's own message is appended after the formatted parameter.
        assertEquals("BaseExceptionTest: EngineConfig0001:配置加载错误: a.B, 原因: disk full", ex.toString());
        assertEquals("BaseExceptionTest: EngineParse0011:密码解析失败",
                new ParseException(BaseExceptionTest.class, "EngineParse0011").toString());
    }

    @Test
    public void unknownCodeIsMarked() {
        // An unknown code is still kept unchanged as the code.
        RenderException ex = new RenderException(BaseExceptionTest.class, "NoSuchCode");

        assertEquals("NoSuchCode", ex.getCode());
        assertTrue(ex.getMessage(), ex.getMessage().startsWith("NoSuchCode:???"));
    }
}

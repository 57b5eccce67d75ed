/*
 * Base for geometry renditions, holding a fixed palette of 31 RGB values and a static cursor into
 * it. The createRendition factories advance the cursor to give each new rendition the next colour.
 */
package com.zalnero.core.rendition;

// 显示要素样式的基类
public abstract class AbstractGeometryRendition extends AbstractSimpleRendition {
    static int schemeColorI=0;
    public static final int[] schemeColor = {0x008000, 0xE8D0A9, 0xB7AFA3,
        0xC1DAD6, 0xF5FAFA, 0xACD1E9, 0x6D929B, 0x005B9A,
        0x0191C8, 0x74C2E1, 0x90CA77, 0x81C6DD, 0xE9B64D, 0xE48743,
        0x9E3B33, 0x6699CC, 0x003366, 0xC0C0C0, 0x000044, 0x206BA4,
        0xBBD9EE, 0xEBF4FA, 0xE7E4D3, 0xF1EFE2, 0x52ADDA, 0x68B8DF,
        0xC9C9C9, 0xDBDBDB, 0xAACD4B, 0xB5D954, 0xF9F9F9};
}

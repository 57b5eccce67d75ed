/*
 * Error codes that callers pass as errorCode to the BaseException subclasses. Each value is also
 * the key PropertyTextResources uses to look up message text, so every value needs a matching
 * entry in the message properties files. A code is a group prefix plus a four-digit number, and
 * the constant names play no part at runtime. Changing a value silently cuts it off from its text,
 * which then resolves to the missing-message form.
 */
package com.zalnero.core.exception.config;

/**
 * Holds only compile-time String constants. These are inlined into the classes that use them, so
 * changing a value also requires recompiling those classes.
 */
public class TextCodesConst {
    //工程文件解析错误  EngineParse
    public static final String MAP_FILE_PATH_NULL = "EngineParse0001";
    /**
     * Parse codes run from EngineParse0001 to 0024 in this block and resume at 0025 in the
     * thematic entries near the end, so a new parse code would follow 0037.
     */
    public static final String MAP_FILE_NODE_NULL = "EngineParse0002";
    public static final String MAP_FILE_NODE_VALUE_NULL = "EngineParse0003";
    /**
     * Keys are matched as exact strings, so the zero padding counts: EngineParse4 would not find
     * the text stored for EngineParse0004.
     */
    public static final String MAP_FILE_FORMAT_ERROR = "EngineParse0004";
    public static final String MAP_FILE_SYMBOL_PATH_NULL = "EngineParse0005";
    public static final String MAP_FILE_DBADDRESS_ERROR = "EngineParse0006";
    public static final String SYMBOL_FILE_NODE_NULL = "EngineParse0007";
    public static final String COLOR_NODE_VALUE_ERROR = "EngineParse0008";
    public static final String MAP_FILE_NODE_ERROR = "EngineParse0009";
    public static final String NOT_VALUE = "EngineParse0010";
    public static final String PWD_PARSE_FAILURE = "EngineParse0011";
    public static final String MAP_FILE_PARSE_FAILURE = "EngineParse0012";
    public static final String MAP_FILE_PARSE_NODE_FAILURE = "EngineParse0013";
    public static final String PARSE_ERROR = "EngineParse0014";
    public static final String PARSE_TEXTRENDITION_ERROR = "EngineParse0015";
    public static final String PARSE_STYLE_FAILURE = "EngineParse0016";
    public static final String SYMBOL_NULL = "EngineParse0017";
    public static final String SYMBOL_NODE_VALUE_ERROR = "EngineParse0018";
    public static final String SYMBOL_OBJECT_NULL = "EngineParse0019";
    public static final String SYMBOL_FILE_ADDRESS_ERROR = "EngineParse0020";
    public static final String PIC_PARSE_FAILURE = "EngineParse0021";
    public static final String FRAMELINE_SYMBOL_NODE_ERROR = "EngineParse0022";
    public static final String FRAMELINE_SYMBOL_NODE_VALUE_ERROR = "EngineParse0023";
    public static final String NOT_SYMBOL_TYPE = "EngineParse0024";
    
    //类型转换错误
    public static final String CONVERSION_ERROR = "EngineConversion0001";
    /**
     * These differ from CONVERSION_ERROR only in their numbers, and the wording each one shows
     * comes from its own properties entry.
     */
    public static final String CONVERSION_ERROR_1 = "EngineConversion0002";
    public static final String CONVERSION_ERROR_2 = "EngineConversion0003";
    
    //格式错误
    public static final String FORMAT_ERROR = "EngineFormat0001";
    
    //渲染错误
    public static final String RENDERER_ERROR = "EngineRenderer0001";
    /**
     * Renderer codes run 0001 to 0014 with no gaps. Through BaseException, a message for
     * RENDERER_LAYER_ERROR begins "EngineRenderer0002:" and is followed by that key's text.
     */
    public static final String RENDERER_LAYER_ERROR = "EngineRenderer0002";
    public static final String RENDERER_LINE_ERROR = "EngineRenderer0003";
    public static final String RENDERER_OVAL_ERROR = "EngineRenderer0004";
    public static final String RENDERER_RECT_ERROR = "EngineRenderer0005";
    public static final String RENDERER_TRIANGLE_ERROR = "EngineRenderer0006";
    public static final String RENDERER_FILL_NOT = "EngineRenderer0007";
    public static final String RENDERER_AREA_TYPE_NOT = "EngineRenderer0008";
    public static final String RENDERER_ROTATIONS_ERROR = "EngineRenderer0009";
    public static final String RENDERER_COORD_LEN_ERROR = "EngineRenderer0010";
    public static final String RENDERER_LINE_INTERVAL_ERROR = "EngineRenderer0011";
    public static final String RENDERER_LINE_TEMP_NOT = "EngineRenderer0012";
    public static final String RENDERER_HORIZONALIGNTYPE_NOT = "EngineRenderer0013";
    /**
     * Last renderer code, so the next free one is EngineRenderer0015.
     */
    public static final String RENDERER_VERTICALALIGNTYPE_NOT = "EngineRenderer0014";
    
    //数据集错误
    public static final String DATASET_SEARCH_FAILURE = "EngineDataSet0001";
    /**
     * Data-set codes run 0001 to 0039 with no gaps. For example, a DataSetException built with
     * DATASET_ERROR returns EngineDataSet0003 from getCode().
     */
    public static final String FEATURE_NULL = "EngineDataSet0002";
    public static final String DATASET_ERROR = "EngineDataSet0003";
    public static final String ATTRIBUTE_NULL = "EngineDataSet0004";
    public static final String INDEX_NAME_NULL = "EngineDataSet0005";
    public static final String FILTER_TERM_NULL = "EngineDataSet0006";
    public static final String TILE_NULL = "EngineDataSet0007";
    public static final String DATASET_INSTER_FAILURE = "EngineDataSet0008";
    public static final String DATASET_DELETE_FAILURE = "EngineDataSet0009";
    public static final String DATASET_UPDATE_FAILURE = "EngineDataSet0010";
    public static final String DATASET_CREATE_INDEX_FAILURE = "EngineDataSet0011";
    public static final String DATASET_DELETE_INDEX_FAILURE = "EngineDataSet0012";
    public static final String DATASET_CONNECTION_ERROR = "EngineDataSet0013";
    public static final String DATASET_LOAD_ERROR = "EngineDataSet0014";
    public static final String DATASET_DBFILE_NOT = "EngineDataSet0015";
    public static final String DATASET_META_NULL = "EngineDataSet0016";
    public static final String DATASET_CONNECTION_NULL = "EngineDataSet0017";
    public static final String DATASET_RESOLUTION = "EngineDataSet0018";
    public static final String DATASET_WKT = "EngineDataSet0019";
    public static final String DATASET_CREATE = "EngineDataSet0020";
    public static final String DATASET_TABLENAME = "EngineDataSet0021";
    public static final String DATASET_OBJECT_NULL = "EngineDataSet0022";
    public static final String DATASET_DELETE_ERROR = "EngineDataSet0023";
    public static final String DATASET_QUERY_ERROR = "EngineDataSet0024";
    public static final String DATASET_CREATE_ERROR = "EngineDataSet0025";
    public static final String DATASET_DELETE__NOT_ERROR = "EngineDataSet0026";
    public static final String DATASET_DELETE_COLUMN_ERROR = "EngineDataSet0027";
    public static final String DATASET_COLUMN_NOMATCH_ERROR = "EngineDataSet0028";
    public static final String DATASET_ADD_COLUMN_ERROR = "EngineDataSet0029";
    public static final String DATASET_UPDATE_COLUMN_ERROR = "EngineDataSet0030";
    public static final String DATASET_PYRAMID_ERROR = "EngineDataSet0031";
    public static final String DATASET_CONNECTION_STRING_NULL = "EngineDataSet0032";
    public static final String DATASET_CONNECTION_OBJECT_NULL = "EngineDataSet0033";
    public static final String DATASET_CONNECTIONINFO_XML_PARSE_ERROR = "EngineDataSet0034";
    public static final String DATASET_FILE_OCCUPATION = "EngineDataSet0035";
    public static final String DATASET_DATASOURCETYPE_ERROR = "EngineDataSet0036";
    public static final String DATASET_DATANAME_NULL = "EngineDataSet0037";
    public static final String DATASET_SKIP_ERROR = "EngineDataSet0038";
    /**
     * Highest data-set code, so a new one would take EngineDataSet0040.
     */
    public static final String DATASET_ATTRIBUTE_NAME_NULL = "EngineDataSet0039";
    
    //配置表有关配置错误
    public static final String CONFIG_LOAD_ERROR = "EngineConfig0001";
    
    //几何形态错误
    public static final String GEOMETRY_ERROR = "EngineGeometry0001";
    
    // 专题图渲染无颜色
    public static final String PARSE_THEMATICRENDITION_NOCOLOR_ERROR = "EngineParse0025";
    // 专题图渲染颜色格式错误
    public static final String PARSE_THEMATICRENDITION_COLOR_ERROR = "EngineParse0026";
    // 专题图指标集合未填写
    public static final String PARSE_THEMATICRENDITION_INDICATOR_ERROR = "EngineParse0027";
    // 专题图渲染无尺寸
    public static final String PARSE_THEMATICRENDITION_NOSIZE_ERROR = "EngineParse0028";   
    // 专题图渲染尺寸宽错误
    public static final String PARSE_THEMATICRENDITION_SIZE_WIDTH_ERROR = "EngineParse0029";
    // 专题图渲染尺寸高错误
    public static final String PARSE_THEMATICRENDITION_SIZE_HEIGHT_ERROR = "EngineParse0030";
    // 专题图渲染无图表
    public static final String PARSE_THEMATICRENDITION_NOCHART_ERROR = "EngineParse0031";
    // 专题图渲染无图表编号
    public static final String PARSE_THEMATICRENDITION_NOCHARTID_ERROR = "EngineParse0032";   
    // 专题图渲染图表错误
    public static final String PARSE_THEMATICRENDITION_CHART_ERROR = "EngineParse0033";
    // vectorKey错误
    public static final String PARSE_THEMATICLAYER_VECTORKEY_ERROR = "EngineParse0034";
    // thematicKey错误
    public static final String PARSE_THEMATICLAYER_THEMATICKEY_ERROR = "EngineParse0035";
    // 字段错误
    public static final String PARSE_THEMATICLAYER_FIELD_ERROR = "EngineParse0036";
    // 指标缺失
    public static final String PARSE_THEMATICLAYER_INDICATOR_MISSING = "EngineParse0037";
}

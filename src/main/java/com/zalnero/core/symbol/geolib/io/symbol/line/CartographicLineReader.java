/*
 * Reads a CartographicLine, a stroked line with cap, joint, width, offset and template, from one
 * XML element. The cap and joint style names are first parsed to their enum types. Switch
 * statements then map them to small int codes, which the line stores. Width and offset are read as
 * floats, and the template is parsed by readLineTemplate from the shared base reader.
 */
package com.zalnero.core.symbol.geolib.io.symbol.line;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.enumtype.LineCapsStyleType;
import com.zalnero.core.symbol.geolib.enumtype.LineJointStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractLineReader;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.element.CartographicLine;

import org.dom4j.Element;

/**
 * 线管道样式读取类
 * 
 */
public class CartographicLineReader extends AbstractLineReader {

    @Override
    protected CartographicLine readElement(Element e) throws ParseException {

        CartographicLine cartographicLine = new CartographicLine();
        super.readSymbolAttribute(cartographicLine, e);

        // 构建线形元素
        // 线头样式
        String lineCapsStyleStr = elementText(e, "LineCapsStyle", true);
        ObjectTypeParser<LineCapsStyleType> lineCapsStyleParser = new ObjectTypeParser<LineCapsStyleType>(
                LineCapsStyleType.class);
        int lineCapsStyleInt = 0;
        // Cap codes are 0 for NoneCaps, 1 for RoundCaps and 2 for SquareCaps. Any other constant
        // falls to 0, the same code as NoneCaps, so a value parsed as RoundCaps yields 1.
        switch (lineCapsStyleParser.getObjectTypeByValue(lineCapsStyleStr)) {
        case NoneCaps:
            lineCapsStyleInt = 0;
            break;
        case RoundCaps:
            lineCapsStyleInt = 1;
            break;
        case SquareCaps:
            lineCapsStyleInt = 2;
            break;
        default:
            lineCapsStyleInt = 0;
            break;
        }

        cartographicLine.setLineCapsStyle(lineCapsStyleInt);

        // 线连接点样式
        String lineJonitStyleStr = elementText(e, "LineJointStyle", true);
        ObjectTypeParser<LineJointStyleType> lineJonitStyleParser = new ObjectTypeParser<LineJointStyleType>(
                LineJointStyleType.class);
        int lineJonitStyleInt = 0;
        // Joint codes are 0 for MiterJoint, 1 for RoundJoint and 2 for BevelJoint. Unlike the
        // caps, any other constant defaults to 1, the round joint.
        switch (lineJonitStyleParser.getObjectTypeByValue(lineJonitStyleStr)) {
        case MiterJoint:
            lineJonitStyleInt = 0;
            break;
        case RoundJoint:
            lineJonitStyleInt = 1;
            break;
        case BevelJoint:
            lineJonitStyleInt = 2;
            break;
        default:
            lineJonitStyleInt = 1;
            break;
        }

        cartographicLine.setLineJoinStyle(lineJonitStyleInt);

        // 线宽
        float lineWidth = elementFloatText(e, "LineWidth", true);
        // Width and offset are stored as read, with no conversion.
        cartographicLine.setLineWidth(lineWidth);

        // 偏移
        float offset = elementFloatText(e, "Offset", true);
        cartographicLine.setOffSet(offset);

        // 线模板
        LineTemplate lineTemplate = super.readLineTemplate(e.element("LineTemplate"));
        // The template comes from the LineTemplate child and is stored as the base reader returns
        // it.
        cartographicLine.setLineTemplate(lineTemplate);

        return cartographicLine;
    }
}

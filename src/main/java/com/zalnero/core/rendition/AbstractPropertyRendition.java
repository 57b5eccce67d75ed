package com.zalnero.core.rendition;

import java.util.ArrayList;
import java.util.List;

//表现包含属性信息的基类. 
public abstract class AbstractPropertyRendition extends AbstractRuleRendition{ 
    private String        propertyName; //属性名
    private String        normalizationPropertyName; //标准化属性名
    private ArrayList<String> nameList = new ArrayList<String>();
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public List<String> getRelatedPropertiesName() {
        // The list is filled only on the first call, so a later setPropertyName is not reflected.
        // The internal list itself is returned.
        if (nameList.isEmpty()) {
            nameList.add(propertyName);
        }
        return nameList;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getNormalizationPropertyName() {
        return normalizationPropertyName;
    }

    public void setNormalizationPropertyName(String normalizationPropertyName) {
        this.normalizationPropertyName = normalizationPropertyName;
    }
}

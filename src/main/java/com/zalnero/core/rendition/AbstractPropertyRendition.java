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
        // The internal list itself is returned. The fields of the rules' renditions (a label of
        // another field) follow the rule's own.
        if (nameList.isEmpty()) {
            nameList.add(propertyName);
            if (getRendition() != null) {
                for (AbstractSimpleRendition rendition : getRendition()) {
                    List<String> names = rendition == null ? null : rendition.getRelatedPropertiesName();
                    if (names != null) {
                        nameList.addAll(names);
                    }
                }
            }
        }
        return nameList;
    }

    public abstract List<AbstractSimpleRendition> getRendition();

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

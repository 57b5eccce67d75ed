package com.zalnero.core.rendition;

import com.zalnero.core.map.IObjectType;

//重叠图层绘制方式
public enum OverlapBehaviorType implements IObjectType{
    
    //保持层中的图元重叠顺序不变。当图层发生更新时，其中的图元不会改变重叠的顺序，最后一次产生的图元显示在最顶层
    OVERLAP_BEHAVIOR_LATEST_ON_TOP(0),
    //如果图元采用相同的渲染描述，那么最先产生的图元显示在最顶层,相同渲染描述是指图元使用的渲染对象完全相同
    OVERLAP_BEHAVIOR_EARLIEST_ON_TOP(1),
    //如果图元重叠，那么它们的颜色以平均的叠加方式出现，如果图元之间是相互覆盖的，他们将按照上面所述的规则堆砌重叠
    OVERLAP_BEHAVIOR_AVERAGE(2),
    //在图元重叠时采用随机的颜色
    OVERLAP_BEHAVIOR_RANDOM(3);
    
    OverlapBehaviorType(int index) {
        this.index = index;
    }
    
    public int getIndex() {
        return index;
    }
    
    /**
     * Always returns null; getIndex gives the numeric code, 0 to 3 in declaration order.
     */
    @Override
    public String getValue() {
        return null;
    }

    private int index;
}

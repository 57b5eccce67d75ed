/*
 * Reads a logic (group) layer into a BaseMapLayer whose sub-layers are the layers nested in its
 * element. Besides the inherited attributes, it reads an optional ReorderOrder block into
 * ReorderLayer entries sorted by id and then by layer index. It also builds a SimpleDataSetInfo
 * whose envelope is the union of the sub-layers' envelopes and whose coordinate reference comes
 * from the first sub-layer.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.info.impl.SimpleDataSetInfo;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.BaseMapLayer;
import com.zalnero.core.map.ReorderLayer;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * <code><b>[map]</b></code> 【逻辑】组类型图层读取器。
 * 
 */
public class GeoLogicLayerReader extends GeoLayerReader {

	@Override
	protected void setLayerAttributes(AbstractLayer layer, Element e)
			throws ParseException {
		super.setLayerAttributes(layer, e);
		BaseMapLayer baseLayer = (BaseMapLayer) layer;
		// Sub-layers are read with this reader's data source map and style group, so both must
		// already be set on it.
		List<AbstractLayer> layerList = readLayers(e, this.getDsInfoMap(), this.getStyleGroup());
		List<ReorderLayer> listReorder = new ArrayList<ReorderLayer>();
		Element reorderOrderEle = e.element("ReorderOrder");//顺序信息 
		if(reorderOrderEle != null){
			String enableReorder = reorderOrderEle.elementText("EnableReorder");
			List<Element> listEle = reorderOrderEle.elements("Orders");
			for(Element ele : listEle){
				// Each Orders element must carry LayerIndex, SymbolIndex and ID attributes holding
				// integers. A missing attribute or non-numeric text throws from this loop instead
				// of producing a ParseException.
				int  layerIndex =  Integer.parseInt(ele.attribute("LayerIndex").getText());
				int  symbolIndex = Integer.parseInt(ele.attribute("SymbolIndex").getText());
				int id = Integer.parseInt(ele.attribute("ID").getText());
				ReorderLayer r = new ReorderLayer();
				r.setId(id);
				r.setLayerIndex(layerIndex);
				r.setSymbolIndex(symbolIndex);
				listReorder.add(r);
			}
			//将得到的listReorder  按照id排序
			int size = listReorder.size();
			ReorderLayer reo1 = null;
			ReorderLayer reo2 = null;
			// Bubble sort, ascending by id, with equal ids ordered by ascending layer index. For
			// (id, layerIndex) pairs (2,0), (1,5), (1,3) the result is (1,3), (1,5), (2,0). Swaps
			// happen only on a strict less-than, so entries equal on both keys keep their input
			// order.
			for(int i = size -1; i > 0; i--){
				for(int j = 0; j < i; j++){
					if(listReorder.get(j+1).getId() < listReorder.get(j).getId()){
						reo1 = listReorder.get(j);
						listReorder.set(j,listReorder.get(j+1));
						listReorder.set(j+1, reo1);
					}else if(listReorder.get(j+1).getId() == listReorder.get(j).getId()){
						if(listReorder.get(j+1).getLayerIndex() < listReorder.get(j).getLayerIndex()){
							reo2 = listReorder.get(j);
							listReorder.set(j,listReorder.get(j+1));
							listReorder.set(j+1, reo2);
						}
					}
				}
			}
			baseLayer.setReorderLayers(listReorder);
			// Only a case-insensitive "true" turns reordering on; a missing or empty EnableReorder
			// gives false.
			baseLayer.setEnableReorder(!"".equalsIgnoreCase(enableReorder) && enableReorder != null  && enableReorder.equalsIgnoreCase("true")?true:false);
		}else{
			baseLayer.setReorderLayers(null);
			baseLayer.setEnableReorder(false);
		}
		GeoGeometry geometry = null;
		GeoEnvelope env = null;
		GeoGeometryFactory fac = new GeoGeometryFactory();
		// Each sub-layer's envelope becomes a geometry and is unioned in. Sub-layers covering
		// (0,0)-(10,10) and (5,5)-(20,20) give a group envelope of (0,0)-(20,20). Every sub-layer
		// must have data info with an envelope.
		for(AbstractLayer l:layerList){
			env = l.getDataInfo().getEnvelope();
			if(geometry == null){
				geometry = fac.toGeometry(env);
			}else{
				geometry = geometry.union(fac.toGeometry(env));
			}
		}
		SimpleDataSetInfo dataSetInfo =  new SimpleDataSetInfo();
		// 没有子图层时不设置范围
		if(geometry != null){
			dataSetInfo.setEnvelope(geometry.getEnvelopeInternal());
		}
		if(layerList != null && layerList.size()>0){
			// The coordinate reference is taken from the first sub-layer only; the others are not
			// compared with it.
			dataSetInfo.setCoordRef(layerList.get(0).getDataInfo().getCoordRef());
		}
		// The group layer's name serves as both the data name and the alias.
		dataSetInfo.setDataName(baseLayer.getName());
		dataSetInfo.setDataAliasName(baseLayer.getName());
		dataSetInfo.setVersionSupported(false);
		baseLayer.setDataInfo(dataSetInfo);
		baseLayer.setSubLayers(layerList);
		
	}

	@Override
	protected AbstractLayer getLayerInstance(Element e) {
		return new BaseMapLayer();
	}

}

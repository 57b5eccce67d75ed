package com.zalnero.core.map;

import com.zalnero.core.rendition.StyleGroup;

import java.util.Collection;
import java.util.List;

/**
 * 抽象的复合图层
 * 
 *
 */
public abstract class AbstractMutiLayer extends AbstractLayer {
	private static final long serialVersionUID = 7524356420107884771L;

	/**
	 * subLayers stays null until setSubLayers is called. The add, remove and move methods use the
	 * list directly, so it must be set first.
	 */
	public AbstractMutiLayer() {
	}

	/** Layer List<br/>图层列表 */
	private List<AbstractLayer> subLayers = null;

	/** whether reorder can enable<br/>是否能进行重新排序 */
	private boolean enableReorder = false;

	/**
	 * Get whether reorder can enable<br/>
	 * 获得是否能进行重新排序
	 * 
	 * @return whether reorder can enable<br/>
	 *         是否能进行重新排序
	 */
	public boolean isEnableReorder() {
		return enableReorder;
	}

	/**
	 * Set whether reorder can enable<br/>
	 * 设置是否能进行重新排序
	 * 
	 * @param enableReorder
	 *            whether reorder can enable<br/>
	 *            是否能进行重新排序
	 */
	public void setEnableReorder(boolean enableReorder) {
		this.enableReorder = enableReorder;
	}

	/** Re sort collection<br/>重新排序集合 */
	private List<ReorderLayer> reorderLayers = null;

	public List<ReorderLayer> getReorderLayers() {
		return reorderLayers;
	}

	public void setReorderLayers(List<ReorderLayer> reorderLayers) {
		this.reorderLayers = reorderLayers;
	}

	/**
	 * Get layer number<br/>
	 * 获得图层个数
	 * 
	 * @return layer number<br/>
	 *         图层个数
	 */
	public int getSubLayerCount() {
		// A null list counts as zero layers.
		return subLayers != null ? subLayers.size() : 0;
	}

	/**
	 * Get layer collection<br/>
	 * 获得图层集合
	 * 
	 * @return layer collection<br/>
	 *         图层集合
	 */
	public List<AbstractLayer> getSubLayers() {
		return subLayers;
	}

	/**
	 * Set layer collection<br/>
	 * 设置图层集合
	 * 
	 * @param layers
	 *            layer collection<br/>
	 *            图层集合
	 */
	public void setSubLayers(List<AbstractLayer> layers) {
		// The list is kept by reference, not copied, so its type decides whether add and remove
		// are supported.
		this.subLayers = layers;
	}

	/**
	 * Add a layer with index id<br/>
	 * 指定索引号添加图层
	 * 
	 * @param index
	 *            index id<br/>
	 *            索引号
	 * @param layer
	 *            layer<br/>
	 *            图层
	 */
	public void addLayer(int index, AbstractLayer layer) {
		// The index must be within 0..size, as for List.add(int, E).
		subLayers.add(index, layer);
	}

	/**
	 * Add layer<br/>
	 * 添加图层
	 * 
	 * @param layer
	 *            layer<br/>
	 *            图层
	 */
	public void addLayer(AbstractLayer layer) {
		subLayers.add(layer);
	}

	/**
	 * Add a set of layers<br/>
	 * 添加一组图层
	 * 
	 * @param layers
	 *            a set of layers<br/>
	 *            一组图层
	 */
	public void addLayers(Collection<AbstractLayer> layers) {
		subLayers.addAll(layers);
	}

	/**
	 * Delete layer with id<br/>
	 * 删除指定索引号的图层
	 * 
	 * @param index
	 *            layer index id<br/>
	 *            图层索引号
	 */
	public void removeLayer(int index) {
		// This removes by position; the overload below removes the first equal layer.
		subLayers.remove(index);
	}

	/**
	 * Delete layer<br/>
	 * 删除图层
	 * 
	 * @param layer
	 *            layer<br/>
	 *            图层
	 */
	public void removeLayer(AbstractLayer layer) {
		subLayers.remove(layer);
	}

	/**
	 * Put the layer at the position id<br/>
	 * 将图层放到指定位置id
	 * 
	 * @param newIndex
	 *            new position id<br/>
	 *            新的位置id
	 * @param layer
	 *            layer<br/>
	 *            图层
	 */
	public void moveLayer(int newIndex, AbstractLayer layer) {
		subLayers.remove(layer);
		subLayers.add(newIndex, layer);
	}

	@Override
	public boolean isMutiLayer() {
		return true;
	}

	@Override
	public void updateStyle(StyleGroup styleGroup) {
		if (subLayers == null) {
			return;
		}
		// Recurses, so nested groups pass the same style group down to every data layer.
		for (AbstractLayer layer : subLayers) {
			layer.updateStyle(styleGroup);
		}
	}

	/**
	 * BaseMapLayer returns true.
	 */
	public abstract boolean isBaseMapLayer();

	public LayerType getLayerType() {
		// Groups report LOGIC_LAYER whatever kind of sub-layers they hold.
		return LayerType.LOGIC_LAYER;
	}

}

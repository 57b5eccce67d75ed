package com.zalnero.core.map;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.exception.FormatException;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.StyleGroup;
import com.zalnero.core.rendition.label.SimpleLabelRendition;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.util.Assertor;
import com.zalnero.core.util.format.map.GeoMapFile;
import com.zalnero.core.util.format.map.impl.GeoMapWriteXML;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * GeoMap内容
 * 
 *
 */
public class GeoMap implements IObjectInfomation, Serializable, Cloneable {
	private static final long serialVersionUID = 380999012863424310L;
	/**
     * Switch to the style package with the given name and apply it to the layers
     * @param styleGroup name of the style package<br/>
     *                   指定名称的样式包
     * @return Returns false if no style package has that name
     *         如果没有该名称的样式包返回false
     */
    public boolean updateCurrentStyleGroup(String styleGroup) {
        // styleGroups must be non-null here. An unknown name returns false and leaves the layers
        // and the current group unchanged.
        StyleGroup tmpStyleGroup = getStyleGroups().get(styleGroup);

        if (null == tmpStyleGroup) {
            return false;
        }

        // Layers are restyled before the group is recorded as current.
        updateLayerStyle(tmpStyleGroup);
        this.currentStyleGroup = tmpStyleGroup;
        return true;
    }

    /**
     * Update layer style<br/>
     * 更新图层样式
     * @param styleGroup style package<br/>
     *                   样式包
     */
    protected void updateLayerStyle(StyleGroup styleGroup) {
        // With null layers or a null group, every layer keeps its style.
        if (null == layers || null == styleGroup) {
            return;
        }

        for (AbstractLayer layer : layers) {
            layer.updateStyle(styleGroup);
        }
    }

    /** name<br/>名称 */
    private String name;

    /** title<br/>标题 */
    private String title;

    /** version<br/>版本 */
    private String version;

    /** information description<br/>信息描述 */
    private String description;

    /** view position<br/>观察位置 */
    private GeoPoint viewLocation;

    /** resolution<br/>分辨率 */
    private double viewResolution;

    /** current style package<br/>当前样式包 */
    private transient StyleGroup currentStyleGroup;

    /** coordinate reference<br/>坐标参考 */
    private ICoordRefSystem coordRef;

    /** style package collection<br/>样式包集合 */
    protected LinkedHashMap<String, StyleGroup> styleGroups;

    /** Layer List<br/>图层列表 */
    protected List<AbstractLayer> layers;

    /** base pyramid<br/>底数金字塔 */
    private Pyramid basePyramid;
    
    /**描述信息，存储着地图的属性信息*/
    private Map<String,String> mapProperties;
    
    /** connection information<br/>连接信息map */
    private Map<String,ConnectionInfo> connectionInfo;
    
    /** annotation layers<br/>注记图层 */
    protected Map<String,LabelLayer> labelLayers = new HashMap<String,LabelLayer>();
    
    /** layers<br/>图层 */
    protected Map<String,AbstractLayer> mapLayers = new HashMap<String,AbstractLayer>();
    
    /** annotation renditions<br/>注记渲染 */
    protected Map<String,SimpleLabelRendition> mapLabelRendition = new HashMap<String,SimpleLabelRendition>();
    
    /** annotation barriers<br/>注记障碍物 */
    protected Map<String,LabelBarrierSet> mapBarrier = new HashMap<String,LabelBarrierSet>();
    
    /** Pyramid within the map<br/>地图内的金字塔 */
    protected Pyramid pyramid = new Pyramid();
    
    /** geometry factory<br/>几何要素工厂 */
    protected GeoGeometryFactory factory = new GeoGeometryFactory();

    /**
     * Get the name<br/>
     * 获得名称
     * @return name<br/>
     *         名称
     */
    public String getName() {
        return name;
    }

    /**
     * Set name<br/>
     * 设置名称
     * @param name name<br/>
     *             名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get title<br/>
     * 获得标题
     * @return title<br/>
     *         标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * Set title<br/>
     * 设置标题
     * @param title title<br/>
     *              标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Get version number<br/>
     * 获得版本号
     * @return version number<br/>
     *         版本号
     */
    public String getVersion() {
        return version;
    }

    /**
     * Get description<br/>
     * 获得描述信息
     * @return description<br/>
     *         描述信息
     */
    public String getDescription() {
        return description;
    }

    /**
     * Set version number<br/>
     * 设置版本号
     * @param version version number<br/>
     *                版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Set description information<br/>
     * 设置描述信息
     * @param description description information<br/>
     *                    描述信息
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Get the current style package<br/>
     * 获得当前的样式包
     * @return The current style package<br/>
     *         当前的样式包
     */
    public StyleGroup getCurrentStyleGroup() {
        return currentStyleGroup;
    }

    /**
     * Get style packages collection<br/>
     * 获得样式包集合
     * @return style packages collection<br/>
     *         样式包集合
     */
    public LinkedHashMap<String, StyleGroup> getStyleGroups() {
        return styleGroups;
    }

    /**
     * Set style packages collection<br/>
     * 设置样式包集合
     * @param styleGroups style packages collection<br/>
     *                    样式包集合
     */
    public void setStyleGroups(LinkedHashMap<String, StyleGroup> styleGroups) {
        this.styleGroups = styleGroups;
    }

    /**
     * Get layer collection<br/>
     * 获得图层集合
     * @return layer collection<br/>
     *         图层集合
     */
    public List<AbstractLayer> getLayers() {
        return layers;
    }

    /**
     * Set layer collection<br/>
     * 设置图层集合
     * @param layers layer collection<br/>
     *               图层集合
     */
    public void setLayers(List<AbstractLayer> layers) {
        this.layers = layers;
    }

    /**
     * Get coordinate  reference<br/>
     * 获得坐标参考
     * @return coordinate reference<br/>
     *         坐标参考
     */
    public ICoordRefSystem getCoordRef() {
        return coordRef;
    }

    /**
     * Set coordinate reference<br/>
     * 设置坐标参考
     * @param coordRef coordinate reference<br/>
     *                 坐标参考
     */
    public void setCoordRef(ICoordRefSystem coordRef) {
        this.coordRef = coordRef;
    }

    /**
     * Get view position<br/>
     * 获得观察位置
     * @return view position<br/>
     *         观察位置
     */
    public GeoPoint getViewLocation() {
        return viewLocation;
    }

    /**
     * Set view position<br/>
     * 设置观察位置
     * @param viewLocation view position<br/>
     *                     观察位置
     */
    public void setViewLocation(GeoPoint viewLocation) {
        this.viewLocation = viewLocation;
    }

    /**
     * Get resolution<br/>
     * 获得分辨率
     * @return resolution<br/>
     *         分辨率
     */
    public double getViewResolution() {
        return viewResolution;
    }

    /**
     * Set resolution<br/>
     * 设置分辨率
     * @param viewResolution resolution<br/>
     *                       分辨率
     */
    public void setViewResolution(double viewResolution) {
        this.viewResolution = viewResolution;
    }

    /**
     * Obtain pyramid map, the pyramid NULL, automatically new Pyramid () and return<br/>
     * 获得地图的金字塔，如果金字塔为NULL，则自动new Pyramid()并返回
     * @return pyramid map<br/>
     *         地图的金字塔
     */
    public Pyramid getBasePyramid() {
        if (null == basePyramid) {
            // Created on first access, so this getter never returns null.
            basePyramid = new Pyramid();
        }

        return basePyramid;
    }

    /**
     * Set the base map pyramid<br/>
     * 设置地图的底数金字塔
     * @param pyramid Map mapped pyramid<br/>
     *                地图映射的金字塔
     */
    public void setBasePyramid(Pyramid pyramid) {
        this.basePyramid = pyramid;
    }
    
    /**
	 * @return the mapProperties
	 */
	public Map<String, String> getMapProperties() {
		return mapProperties;
	}

	/**
	 * @param mapProperties the mapProperties to set
	 */
	public void setMapProperties(Map<String, String> mapProperties) {
		this.mapProperties = mapProperties;
	}

    /**
     * set current stylegroup<br/>
     * 设置当前styleGroup
     * @param currentStyleGroup
     */
    public void setCurrentStyleGroup(StyleGroup currentStyleGroup){
        // Only records the group; unlike updateCurrentStyleGroup, it does not restyle the layers.
        this.currentStyleGroup = currentStyleGroup;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        try {
            // Object.clone copies every field by reference, including the reader, the pyramids and
            // the label maps.
            GeoMap map = (GeoMap) super.clone();
            LinkedHashMap<String, StyleGroup> groups = getStyleGroups();

            if (groups != null) {
                // Only the map itself is copied; the StyleGroup values are shared with the
                // original.
                map.setStyleGroups((LinkedHashMap<String, StyleGroup>) groups.clone());
            }

            List<AbstractLayer> list = getLayers();

            if (list != null) {
                // The clone gets its own list; the layer objects are shared with the original.
                map.setLayers(new ArrayList<AbstractLayer>(list));
            }

            return map;
        } catch (CloneNotSupportedException e) {
            Assertor.shouldNeverReachHere(e);
        }

        return null;
    }
    
    /**the map load serialize model*/
    protected GeoMapReader reader = null;
    
    /**
     * Load the map from a local file path or file URI; http and ftp paths are ignored
     * @param filePath ,map file full path
     * @param loadData ,tag of loading data 
     */
    public void load(String filePath, boolean loadData){
    	// A null path is ignored without loading.
    	if(filePath == null){
    		return;
    	}
    	
    	
    	if(reader == null){
    		// The reader is created on first load and reused, so saveConnectionName can reach the
    		// document read last.
    		reader = new GeoMapReader();
    	}
    	
    	String tmpLowerCase = filePath.toLowerCase();
    	// The prefix checks ignore case; "http" also covers https paths, which are ignored as
    	// well.
    	if(tmpLowerCase.startsWith("http") || tmpLowerCase.startsWith("ftp")){
    		
    		return;
    	}else{
    		
    		String line = System.getProperty("file.separator");
    		File file = null;
    		
    		// Paths starting with "file" are parsed as a URI; if parsing fails, the plain path is
    		// used below.
    		if(tmpLowerCase.startsWith("file")){
    			try {
					URI url = new URI(filePath);
					file = new File(url);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
    		}
    		if(file == null){
    			file = new File(filePath);
    		}
    		try {
				reader.read(file, this);
				// The cached label and layer maps are cleared only after a successful read. Any
				// failure is rethrown as ParseException and leaves them as they were.
				this.labelLayers.clear();
				this.mapLayers.clear();
			} catch (Exception e) {
				throw new ParseException(GeoMap.class, "EngineParse0012",e);
			}
    	}
    }
    
    /**
     * save the map through GeoMapWriteXML, with its connections and the data sources its layers
     * were opened from; a failure is thrown as FormatException
     * @param filePath, file full path
     */
    public void save(String filePath){
    	GeoMapFile geoMapFile = new GeoMapFile();
    	geoMapFile.setGeoMap(this);
    	geoMapFile.setConInfoList(connectionInfo == null ? new ArrayList<ConnectionInfo>()
    			: new ArrayList<ConnectionInfo>(connectionInfo.values()));
    	List<DataSourceInfo> dsInfoList = new ArrayList<DataSourceInfo>();
    	// Sub-layers of logic layers are appended to the list as it is walked.
    	List<AbstractLayer> layerList = new ArrayList<AbstractLayer>(layers);
    	for(int i = 0; i < layerList.size(); i++){
    		AbstractLayer layer = layerList.get(i);
    		if(layer instanceof AbstractMutiLayer){
    			layerList.addAll(((AbstractMutiLayer)layer).getSubLayers());
    		}else if(layer instanceof AbstractDataLayer){
    			DataSourceInfo dsInfo = ((AbstractDataLayer)layer).getDataSet().getDataSourceInfo();
    			if(dsInfo != null && !dsInfoList.contains(dsInfo)){
    				dsInfoList.add(dsInfo);
    			}
    		}
    	}
    	geoMapFile.setDsInfoList(dsInfoList);
    	try {
    		new GeoMapWriteXML().write(geoMapFile, filePath);
    	} catch (Exception e) {
    		throw new FormatException(GeoMap.class, e);
    	}
    }

    
    /**
     * save engine connection's predefined pool name
     * @param filePath
     */
    public void saveConnectionName(String filePath){
    	Document document = null;
    	// Needs the document from an earlier load; without a reader, a document or connection
    	// info, nothing is written.
    	if(this.reader != null) {
    		document = this.reader.getMapDocument();
    	}
    	if(document == null){
    		return;
    	}
    	
    	if(connectionInfo == null){
    		return;
    	}
    	
    	Element root = document.getRootElement();
    	Element eleConnections = root.element("GeoConnections");
    	@SuppressWarnings("unchecked")
		List<Element> connectionlist = eleConnections.elements("GeoConnection");
    	
    	// Each GeoConnection is matched by its name attribute. The pool name is trimmed, and a
    	// missing or blank pool name leaves the element untouched.
    	for(Element eleConn : connectionlist){
    		String connName = eleConn.attributeValue("name");
    		ConnectionInfo conn = connectionInfo.get(connName);
    		if(conn == null){
    			continue;
    		}
    		
    		String poolName = conn.getPredefinedPoolName();
    		if(poolName == null){
    			continue;
    		}
    		
    		poolName = poolName.trim();
    		if(poolName.length() == 0 ){
    			continue;
    		}
    		
    		Element xmlPoolName = eleConn.element("PredefinedPoolName");
    		if(xmlPoolName == null){
    			// The element is created when absent so the pool name has a place to go.
    			xmlPoolName = eleConn.addElement("PredefinedPoolName");
    		}
    		
    		xmlPoolName.setText(poolName);
    		
    	}
    	
    	// The whole loaded document is written back pretty-printed in UTF-8, replacing any file at
    	// filePath.
    	OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding("UTF-8");
        
        XMLWriter writer = null;
        //建立writer对象
        try {
            writer = new XMLWriter( new FileOutputStream( filePath ), format);
            writer.write( document );
        }
        catch (IOException e){
            // Write failures are thrown as FormatException.
            throw new FormatException(GeoMap.class, e);
        }finally{
            try {
                if( writer != null){
                    writer.close();
                }
            }
            catch (IOException e){
            	//ignore;
            }
        }
    	
    	
    }
    
	/**
	 * @return the connectionInfo
	 */
	public Map<String, ConnectionInfo> getConnctionInfo() {
		return connectionInfo;
	}

	/**
	 * @param connInfo the connection information to set
	 */
	public void setConnctionInfo(Map<String, ConnectionInfo> connInfo) {
		// The map is stored by reference, not copied.
		this.connectionInfo = connInfo;
	}
	
	/**
	 * @return the mapBarrier
	 */
	public Map<String,LabelBarrierSet> getMapBarrier() {
		return mapBarrier;
	}

	/**
	 * @param mapBarrier the mapBarrier to set
	 */
	public void setMapBarrier(Map<String, LabelBarrierSet> mapBarrier) {
		this.mapBarrier = mapBarrier;
	}

}

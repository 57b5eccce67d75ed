/*
 * Reads an XML resource from the classpath into a dom4j Document and answers lookups on it by
 * XPath. One instance is created lazily by getInstance(), and its constructor parses the file
 * through update(). Each lookup selects a single node and returns one of these: the node's text,
 * its "class" attribute, the Class that attribute names, a new instance of that class, or a map
 * built from the node's child elements. A lookup returns null when the node is missing or when
 * anything on the way throws. If a read throws, update() prints the stack trace and leaves the
 * previous tree in place, and before any successful read that tree is null.
 */
package com.zalnero.core.config;

import com.zalnero.core.exception.ConfigException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * 模型库扩展配置类。
 */
public class ModelConfig {

    /**
     * Resolved by the class loader against the classpath root, so the file must sit at the top of
     * the resources.
     */
    private static final String configFileName = "JMap-Model-Config.xml";
    /**
     * Stays null until a parse succeeds; lookups on a null document throw inside their try blocks
     * and return null.
     */
    private Document document = null;
    private static ModelConfig instance = null;

    private ModelConfig() {
        update();
    }

    /**
     * Synchronized so that concurrent first calls build one instance and parse the file once.
     */
    public static synchronized ModelConfig getInstance() {
        if (instance == null) {
            instance = new ModelConfig();
        }
        return instance;
    }

    /**
     * Parses the resource again and replaces the tree, so lookups made afterwards see the new
     * content.
     */
    public void update() {
        try (InputStream is = getClass().getClassLoader().getResourceAsStream(configFileName)) {
			SAXReader reader = new SAXReader();
			document = reader.read(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the node is missing, is not an element, has no "class" attribute
     * (Class.forName(null) throws), or names a class that cannot be loaded.
     */
    public Class<?> getClass(String xpath) throws ConfigException {
        try {
            Node node = document.selectSingleNode(xpath);
            if (node == null) {
                return null;
            }
            // If the XPath selects an attribute or a text node, this cast throws, and the catch
            // turns that into null.
            Element element = (Element) node;
            return resolveClass(element);
        } catch (Exception e) {
            return null;
        }
    }

    public String getClassName(String xpath) throws ConfigException {
        try {
            Node node = document.selectSingleNode(xpath);
            if (node == null) {
                return null;
            }
            Element element = (Element) node;
            return element.attributeValue("class");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps each direct child's element name to its "class" attribute. A later child with the same
     * name overwrites an earlier one, and a node without children gives an empty map.
     */
    public Map<String, String> getClassesName(String xpath) throws ConfigException {
        Map<String, String> map = new HashMap<>();
        try {
            Node node = document.selectSingleNode(xpath);
            if (node == null) {
                return null;
            }
            Element element = (Element) node;
            List<Element> eList = element.elements();
            for (Element e : eList) {
                String name = e.getName();
                String cls = e.attributeValue("class");
                map.put(name, cls);
            }
            return map;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Class.forName loads and initializes the class through this class's loader.
     */
    private Class<?> resolveClass(Element element) throws ClassNotFoundException {
        String clazz = element.attributeValue("class");
        return Class.forName(clazz);
    }

    private Object instantiate(Element element)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Needs an accessible no-argument constructor, and each call makes a new object.
        return resolveClass(element).newInstance();
    }

    /**
     * A single child whose class fails to load makes the whole result null, unlike getObjects,
     * which skips that child.
     */
    public Map<String, Class<?>> getClasses(String xpath) throws ConfigException {
        Map<String, Class<?>> map = new HashMap<>();
        try {
            Node node = document.selectSingleNode(xpath);
            if (node == null) {
                return null;
            }
            Element element = (Element) node;
            List<Element> eList = element.elements();
            for (Element e : eList) {
                String name = e.getName();
                Class<?> cls = resolveClass(e);

                map.put(name, cls);
            }
            return map;
        } catch (Exception e) {
            return null;
        }

    }

    public Object getObject(String xpath) throws ConfigException {
        try {
            Node node = document.selectSingleNode(xpath);
            if (node == null) {
                return null;
            }
            Element element = (Element) node;
            return instantiate(element);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the text held directly by the element, not the "class" attribute.
     */
    public String getString(String xpath) throws ConfigException {
        try {
            Node node = document.selectSingleNode(xpath);
            if (node == null) {
                return null;
            }
            Element element = (Element) node;
            return element.getText();
        } catch (Exception e) {
            return null;
        }
    }

    public Map<String, Object> getObjects(String xpath)
            throws ConfigException {
        Map<String, Object> map = new HashMap<>();
        try {
            Node node = document.selectSingleNode(xpath);
            if (node == null) {
                return null;
            }
            Element element = (Element) node;
            List<Element> eList = element.elements();
            for (Element e : eList) {
                String name = e.getName();
                Object obj = null;
                // The inner try means a failing child is only left out of the map and does not
                // cancel the lookup.
                try {
                    obj = instantiate(e);
                } catch (Exception e1) {
                    // 无法实例化的类被跳过
                }
                if (obj != null) {
                    map.put(name, obj);
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Declares write operations on features: insert, update and delete of one IFeature or a list,
 * deletion by long oid or several oids, deletion of all features, and adding, updating or deleting
 * an AttributeItem. Every method may throw DataSetException.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.exception.DataSetException;

import java.util.List;

public interface IFeatureWriter {

    IFeature insertFeature(IFeature feature) throws DataSetException;

    List<IFeature> insertFeatures(List<IFeature> features) throws DataSetException;

    IFeature deleteFeature(IFeature feature) throws DataSetException;

    /**
     * The oid overloads return nothing, unlike the IFeature overloads, which return an IFeature or
     * a list.
     */
    void deleteFeature(long oid) throws DataSetException;

    List<IFeature> deleteFeatures(List<IFeature> features) throws DataSetException;

    void deleteFeatures(long... oids) throws DataSetException;

    void deleteAllFeatures() throws DataSetException;

    IFeature updateFeature(IFeature feature) throws DataSetException;

    List<IFeature> updateFeatures(List<IFeature> features) throws DataSetException;

    boolean addAttributeItem(AttributeItem attributeItem) throws DataSetException;

    boolean deleteAttributeItem(String itemName) throws DataSetException;

    boolean updateAttributeItem(AttributeItem attributeItem) throws DataSetException;

}

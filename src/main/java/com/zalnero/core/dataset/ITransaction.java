/*
 * A generic write set over items of type E: insert, update and delete each take one item or a
 * list, plus rollback and commit. Every method may throw DataSetException.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.exception.DataSetException;

import java.util.List;

public interface ITransaction<E> {

    void insert(E item) throws DataSetException;

    void insert(List<E> items) throws DataSetException;

    void update(E item) throws DataSetException;

    void update(List<E> items) throws DataSetException;

    void delete(E item) throws DataSetException;

    void delete(List<E> items) throws DataSetException;

    void rollback() throws DataSetException;

    void commit() throws DataSetException;

}

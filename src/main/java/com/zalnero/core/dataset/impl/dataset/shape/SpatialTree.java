/*
 * Builds the spatial index of one shape layer on a background thread. init() opens a second reader
 * over the same shape data and starts a low-priority thread that runs run(). run() reads each
 * geometry in turn and inserts a node with its envelope and record number. Each node keeps the
 * original reader as its source, and isCreateIndex reports completion through a volatile flag.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.index.tree.BaseTree;

import java.io.EOFException;
import java.io.IOException;

public class SpatialTree extends BaseTree implements Runnable {

    private final ShapeFileReader reader;

    private ShapeReader newReader;

    private volatile boolean init;

    private volatile boolean indexCreated = false;
    private String name;

    public SpatialTree(ShapeFileReader reader,String n) {
        this.reader = reader;
        init = false;
        indexCreated = false;
        name = n;
    }

    @Override
    public void run() {
        Object geom = null;
        SpatialObjectNode node = null;
        boolean isDone = false;

        while (!isDone) {
            try {
                // An EOFException ends the loop. Any other exception skips that record and reading
                // continues with the next one.
                geom = newReader.readGeometry();
                node = new SpatialObjectNode(
                    reader, ((GeoGeometry) geom).getEnvelopeInternal(),
                    newReader.getRecNum()
                );
                insert(node);
                geom = null;
                node = null;
            } catch (EOFException ex) {
                isDone = true;
            } catch (Exception ex) {

            }
        }
        // The completion message printed here includes the layer name.
        System.out.println(name + "图层的索引建立成功...");
        indexCreated = true;
        closeReader(newReader);
        // Clearing init lets a later init() call start another indexing pass.
        init = false;
    }

    private void closeReader(ShapeReader reader) {
        try {
            reader.close();
        } catch (Exception ex) {
        }
    }

    public synchronized void init() throws IOException {
        // The synchronized method and this flag together stop a second thread from starting while
        // a pass is still running.
        if (!init) {
            newReader = ShapeFileReader.createReader(reader);
            Thread thread = new Thread(this);
            // MIN_PRIORITY is 1, so this yields 2 and the thread runs below normal priority.
            int priority = Math.max(Thread.MIN_PRIORITY, 2);
            thread.setPriority(priority);
            thread.start();
            init = true;
        }
    }



    public boolean isCreateIndex(){
        return indexCreated;
    }


    private static final long serialVersionUID = 8529746961323464313L;
}

/*
 * Implements the linear strategy over the inherited array _spatialNodes, whose first _length slots
 * are in use. Each query scans those slots in order and tests each entry against a point or a
 * rectangle. insert appends until the array reaches LENGTH, then splits into a new sibling that it
 * returns to the caller.
 */
package com.zalnero.core.util.index.tree;

/**
 * 线性策略：在数量限定内直接追加节点，超出时分裂节点；查询时线性遍历所有子节点
 * */
public class SpatialNodeExtImpl extends AbstractSpatialNodeExt {

	private static final long serialVersionUID = 2466289702489956326L;

	@Override
	void traverse(NodeVisitor cursor) {

		for (int index = 0; index < this._length; index++) {

			cursor.visiting(this._spatialNodes[index]);
		}
	}

	@Override
	void searchPoint(IteratorImpl iterator, double x, double y) {

		for (int offset = 0; offset < this._length; offset++) {

			SpatialNode entry = this._spatialNodes[offset];
			if (entry.containsPoint(x, y)) {

				iterator.add(entry);
			}
		}
	}

	@Override
	boolean search(SpatialNode searchBounds, NodeVisitor cursor) {

		for (int offset = 0; offset < this._length; offset++) {

			SpatialNode entry = this._spatialNodes[offset];
			if (entry.intersects(searchBounds)) {

				// Stops the scan as soon as the visitor returns true, and passes true up so the
				// caller stops too.
				if (cursor.visiting(entry)) {

					return true;
				}
			}
		}
		return false;
	}

	@Override
	void collectOverlapping(IteratorImpl iterator, SpatialNode searchBounds) {

		for (int offset = 0; offset < this._length; offset++) {

			SpatialNode entry = this._spatialNodes[offset];
			if (entry.intersects(searchBounds)) {

				iterator.add(entry);
			}
		}
	}

	@Override
	AbstractSpatialNodeExt insert(SpatialNode item) {

		// 线性策略：只要可以，就在数量限定内追加，否则就分裂节点
		if (this._length < LENGTH) {

			// Returns null when no split was needed; a non-null result is a new node that the
			// caller must attach.
			this._spatialNodes[this._length++] = item;
			setWeightEnvelope(item);
			return null;
		}
		SpatialNodeExtImpl newNode = new SpatialNodeExtImpl();
		this.split(newNode, item);
		return newNode;
	}

	@Override
	void clear() {

		for (int index = 0; index < this._length; index++) {

			// Clears the used slots so the array no longer holds references to removed entries.
			_spatialNodes[index] = null;
		}
		_length = 0;
	}
}

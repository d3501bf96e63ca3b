package com.valvitor.mmbs.shared.component.drag;

/**
 * Told about the rows of a sortable list: moved, deleted, shown or hidden.
 */
public interface DragLayerListener {
    void layerDrag(int fromPosition, int toPosition);

    void layerDelete(int position);

    void layerShow(int position, boolean isShow);
}

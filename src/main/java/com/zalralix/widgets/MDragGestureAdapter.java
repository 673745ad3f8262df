package com.zalralix.widgets;

import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceAdapter;

/**
 * A drag gesture listener that is also the drag source listener of the drags it starts, doing
 * nothing on the drag source events unless a subclass overrides them.
 */
public abstract class MDragGestureAdapter extends DragSourceAdapter implements DragGestureListener {
}

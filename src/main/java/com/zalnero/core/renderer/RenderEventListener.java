/*
 * Callbacks for rendering progress. RenderEngine calls end(null) on each non-null listener, and
 * RenderEvent carries no data.
 */
package com.zalnero.core.renderer;

/**
 * 渲染过程中的事件监听器，包括起点、中间进度以及结束事件，要在事件中及时响应，不能阻塞。
 *
 */
public interface RenderEventListener {

    void begin(RenderEvent event);

    void update(RenderEvent event);

    void end(RenderEvent event);

    int getNotificationInterval();

    public static class RenderEvent {

    }
}

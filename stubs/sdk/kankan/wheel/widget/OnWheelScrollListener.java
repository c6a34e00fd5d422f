// Stand-in for android-wheel's OnWheelScrollListener (kankan.wheel.widget): told when a drag on
// the wheel starts and ends.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

/*
 * Callback interface that hands a single integer position to its implementer.
 */
package cn.com.qualerix.www.xuepinapp.UI;

public interface OrderPos {
    void getPos(int position);
}

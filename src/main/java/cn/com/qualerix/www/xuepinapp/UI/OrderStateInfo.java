/*
 * Callback interface that hands a single boolean state to its implementer.
 */
package cn.com.qualerix.www.xuepinapp.UI;

public interface OrderStateInfo {
    void getState(boolean flag);
}

/*
 * Serializable callback interface that hands one string to its implementer.
 */
package cn.com.qualerix.www.xuepinapp.UI;

import java.io.Serializable;

public interface TimeInfo extends Serializable {
    void getTime(String data);
}

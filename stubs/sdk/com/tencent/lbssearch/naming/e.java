// Stand-in for an internal type of the Tencent LBS search SDK (com.tencent.lbssearch.naming): the
// field-naming policy that the enum d_2 implements, giving the JSON name of a field.
package com.tencent.lbssearch.naming;

import java.lang.reflect.Field;

public interface e {
    String a(Field field);
}

/*
 * Receives the zero-based or other index of a selected item from its caller.
 */
package cn.prirarel;

public interface OnItemSelectedListener {
    public void onItemSelected(int position);
}

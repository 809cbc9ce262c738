/*
 * Callback that receives a category label with the list fetched for it.
 */
package com.telrivo.image;

import java.util.List;

public interface DataCallback {

    public abstract void dataBack(String category,List data);
}

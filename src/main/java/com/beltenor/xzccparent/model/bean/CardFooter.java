/*
 * Footer item for the home class list that carries only a colorType, set in the constructor and
 * changeable by setter.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class CardFooter implements Serializable,HomeClassItem {

    private int colorType;

    public CardFooter(int colorType){
        this.colorType = colorType;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }
}

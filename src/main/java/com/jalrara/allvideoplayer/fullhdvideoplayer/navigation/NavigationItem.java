/*
 * Holds a text label and a drawable as one mutable pair; the constructor sets both, and each value
 * has a plain getter and setter with no null checks.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation;

import android.graphics.drawable.Drawable;

public class NavigationItem {

  private Drawable drawable;
  private String text;

  public NavigationItem(String text, Drawable drawable) {
    this.text = text;
    this.drawable = drawable;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Drawable getDrawable() {
    return drawable;
  }

  public void setDrawable(Drawable drawable) {
    this.drawable = drawable;
  }

}

/*
 * Holds the positions of four circle image view attributes within the CircleImageView id array,
 * for reading styled attributes by index.
 */
package circleimageview.attrs;

public final class CircleImageViewAttrs {
  public static final int CircleImageView_civ_border_color = 0;
  public static final int CircleImageView_civ_border_overlay = 1;
  public static final int CircleImageView_civ_border_width = 2;
  public static final int CircleImageView_civ_circle_background_color = 3;

  /**
   * Order matters: each constant above indexes into this array.
   */
  public static final int[] CircleImageView = new int[] {
      2130903170, 
      2130903171, 
      2130903172, 
      2130903173
  };
}

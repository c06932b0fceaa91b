package sdk.agreement;

/** Age-rating badges of the agreement screen, levels 1 to 3. */
public final class Drawables {

    public static final int age_tips_level1 = app.R.drawable.age_tips_level1;
    public static final int age_tips_level2 = app.R.drawable.age_tips_level2;
    public static final int age_tips_level3 = app.R.drawable.age_tips_level3;
}

package app.category.frame;

import c.b.c.t;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

/**
 * Takes the activity but keeps no reference to it. Request errors are ignored.
 */
public class SubCategoriesErrorListener implements c.b.c.p.a_2 {

    public SubCategoriesErrorListener(SubCategoriesActivity activity) {
    }

    @Override
    public void a(t error) {
    }
}

package app.category.frame;

import c.b.c.t;

import com.lorsatro.police.uniform.photoeditor.NewData.CategoriesActivity;

/**
 * Takes the activity but keeps no reference to it. Request errors are ignored.
 */
public class CategoriesErrorListener implements c.b.c.p.a_2 {

    public CategoriesErrorListener(CategoriesActivity activity) {
    }

    @Override
    public void a(t error) {

    }
}

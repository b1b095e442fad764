package app.model.category;

import android.content.Context;

import com.eldario.allsocialmedia.socializing.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/** Builds the list of categories. */
public final class CategoryProvider {
    public static final ArrayList<CategoryItem> createCategories(Context context) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        // Items are added in display order, not in id order. The ids run 1, 2, 4, 6, 7, 12, 11, 9,
        // 10, 3, 13, 8, 14.
        ArrayList<CategoryItem> list = new ArrayList<>();
        String name = context.getString(R.string.category_social);
        Intrinsics.checkExpressionValueIsNotNull(name, "context.getString(R.string.category_social)");
        // Every category gets a background, and mask 0x10 never sets bit 8, so backgroundRes is
        // never null in this list.
        Integer background = R.drawable.category_social_background;
        // categoryId is a fixed number per category, separate from its list position. Keep each id
        // unchanged when reordering or adding entries, and give a new entry an id not already
        // used.
        list.add(new CategoryItem(
                1, name,
                R.drawable.ic_people_white_36dp, background, 0, 0x10
        ));

        // Each block follows the same steps: read the localized name, pass it to the null check,
        // then add the item with its icon and background.
        String name1 = context.getString(R.string.category_pictures);
        Intrinsics.checkExpressionValueIsNotNull(name1, "context.getString(R.string.category_pictures)");
        Integer background1 = R.drawable.category_pictures_background;
        list.add(
                new CategoryItem(
                        2, name1,
                        R.drawable.ic_photo_camera_white_36dp, background1, 0, 0x10
                )
        );

        String name2 = context.getString(R.string.category_blogging);
        Intrinsics.checkExpressionValueIsNotNull(name2, "context.getString(R.string.category_blogging)");
        Integer background2 = R.drawable.category_blogging_background;
        list.add(
                new CategoryItem(
                        4, name2,
                        R.drawable.ic_edit_white_36dp, background2, 0, 0x10
                )
        );

        String name3 = context.getString(R.string.category_forum);
        Intrinsics.checkExpressionValueIsNotNull(name3, "context.getString(R.string.category_forum)");
        Integer background3 = R.drawable.category_forum_background;
        list.add(
                new CategoryItem(
                        6, name3,
                        R.drawable.ic_forum_white_36dp, background3, 0, 0x10
                )
        );

        String name4 = context.getString(R.string.category_jobs);
        Intrinsics.checkExpressionValueIsNotNull(name4, "context.getString(R.string.category_jobs)");
        Integer background4 = R.drawable.category_jobs_background;
        list.add(
                new CategoryItem(
                        7, name4,
                        R.drawable.ic_business_center_white_36dp, background4, 0, 0x10
                )
        );

        String name5 = context.getString(R.string.category_video);
        Intrinsics.checkExpressionValueIsNotNull(name5, "context.getString(R.string.category_video)");
        Integer background5 = R.drawable.category_video_background;
        list.add(
                new CategoryItem(
                        12, name5,
                        R.drawable.ic_play_arrow_white_36dp, background5, 0, 0x10
                )
        );

        String name6 = context.getString(R.string.category_streaming);
        Intrinsics.checkExpressionValueIsNotNull(name6, "context.getString(R.string.category_streaming)");
        Integer background6 = R.drawable.category_streaming_background;
        list.add(
                new CategoryItem(
                        11, name6,
                        R.drawable.ic_live_tv_white_36dp, background6, 0, 0x10
                )
        );

        String name7 = context.getString(R.string.category_music);
        Intrinsics.checkExpressionValueIsNotNull(name7, "context.getString(R.string.category_music)");
        Integer background7 = R.drawable.category_music_background;
        list.add(
                new CategoryItem(
                        9, name7,
                        R.drawable.ic_music_note_white_36dp, background7, 0, 0x10
                )
        );

        String name8 = context.getString(R.string.category_cinema);
        Intrinsics.checkExpressionValueIsNotNull(name8, "context.getString(R.string.category_cinema)");
        Integer background8 = R.drawable.category_cinema_background;
        list.add(
                new CategoryItem(
                        10, name8,
                        R.drawable.ic_local_movies_white_36dp, background8, 0, 0x10
                )
        );

        // Mail has id 3 but comes late in the list, so list index and id must not be treated as
        // the same thing.
        String name9 = context.getString(R.string.category_mail);
        Intrinsics.checkExpressionValueIsNotNull(name9, "context.getString(R.string.category_mail)");
        Integer background9 = R.drawable.category_mail_background;
        list.add(
                new CategoryItem(
                        3, name9,
                        R.drawable.ic_email_white_36dp, background9, 0, 0x10
                )
        );

        String name10 = context.getString(R.string.category_dates);
        Intrinsics.checkExpressionValueIsNotNull(name10, "context.getString(R.string.category_dates)");
        Integer background10 = R.drawable.category_dates_background;
        list.add(
                new CategoryItem(
                        13, name10,
                        R.drawable.ic_favorite_white_36dp, background10, 0, 0x10
                )
        );

        String name11 = context.getString(R.string.category_encyclopedia);
        Intrinsics.checkExpressionValueIsNotNull(name11, "context.getString(R.string.category_encyclopedia)");
        Integer background11 = R.drawable.category_encyclopedia_background;
        list.add(
                new CategoryItem(
                        8, name11,
                        R.drawable.ic_local_library_white_36dp, background11, 0, 0x10
                )
        );

        // The last entry has the highest id, 14.
        String name12 = context.getString(R.string.category_files);
        Intrinsics.checkExpressionValueIsNotNull(name12, "context.getString(R.string.category_files)");
        Integer background12 = R.drawable.category_files_background;
        list.add(
                new CategoryItem(
                        14, name12,
                        R.drawable.ic_insert_drive_file_white_36dp, background12,
                        0, 0x10
                )
        );
        return list;
    }
}

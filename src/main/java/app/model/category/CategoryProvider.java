/*
 * Builds a new list of thirteen categories on each call. It reads every name from string resources
 * through the supplied Context and pairs it with a fixed icon and background drawable. Items are
 * appended in a set order that does not follow their ids, so the id, not the index, identifies a
 * category. A null context throws before any resource is read, and a null string from getString
 * throws before that item is added. Because names are read at call time, they reflect the
 * Context's current resources.
 */
package app.model.category;

import android.content.Context;

import com.eldario.allsocialmedia.socializing.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/** Builds the list of categories. */
public final class CategoryProvider {
    /**
     * Returns the categories in insertion order: the first entry is social with id 1 and the last
     * is files with id 14. Each caller gets its own list, since a new ArrayList is created on
     * every call.
     */
    public static final ArrayList<CategoryItem> createCategories(Context context) {
        // checkParameterIsNotNull throws for the null context, so the throw null after it is never
        // reached and nothing is returned.
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        ArrayList<CategoryItem> list = new ArrayList<>();
        String socialName = context.getString(R.string.category_social);
        // checkExpressionValueIsNotNull throws an IllegalStateException if getString gave null, so
        // CategoryItem's own name check never fails here.
        Intrinsics.checkExpressionValueIsNotNull(socialName, "context.getString(R.string.category_social)");
        // Every category gets a background, and mask 0x10 never sets bit 8, so backgroundRes is
        // never null in this list.
        // categoryId is a fixed number per category, separate from its list position. Keep each id
        // unchanged when reordering or adding entries, and give a new entry an id not already
        // used.
        list.add(new CategoryItem(
                1, socialName,
                R.drawable.ic_people_white_36dp, R.drawable.category_social_background, 0, 0x10
        ));

        // Each block follows the same steps: read the localized name, pass it to the null check,
        // then add the item with its icon and background.
        String picturesName = context.getString(R.string.category_pictures);
        Intrinsics.checkExpressionValueIsNotNull(picturesName, "context.getString(R.string.category_pictures)");
        list.add(
                new CategoryItem(
                        2, picturesName,
                        R.drawable.ic_photo_camera_white_36dp, R.drawable.category_pictures_background, 0, 0x10
                )
        );

        String bloggingName = context.getString(R.string.category_blogging);
        Intrinsics.checkExpressionValueIsNotNull(bloggingName, "context.getString(R.string.category_blogging)");
        // Blogging has id 4 yet comes third, ahead of mail with id 3, which is appended ninth.
        list.add(
                new CategoryItem(
                        4, bloggingName,
                        R.drawable.ic_edit_white_36dp, R.drawable.category_blogging_background, 0, 0x10
                )
        );

        String forumName = context.getString(R.string.category_forum);
        Intrinsics.checkExpressionValueIsNotNull(forumName, "context.getString(R.string.category_forum)");
        // Forum takes id 6, and id 5 is not used by any entry in this list.
        list.add(
                new CategoryItem(
                        6, forumName,
                        R.drawable.ic_forum_white_36dp, R.drawable.category_forum_background, 0, 0x10
                )
        );

        String jobsName = context.getString(R.string.category_jobs);
        Intrinsics.checkExpressionValueIsNotNull(jobsName, "context.getString(R.string.category_jobs)");
        list.add(
                new CategoryItem(
                        7, jobsName,
                        R.drawable.ic_business_center_white_36dp, R.drawable.category_jobs_background, 0, 0x10
                )
        );

        String videoName = context.getString(R.string.category_video);
        Intrinsics.checkExpressionValueIsNotNull(videoName, "context.getString(R.string.category_video)");
        // Video, id 12, is appended before streaming, id 11, so neighbouring entries need not have
        // rising ids.
        list.add(
                new CategoryItem(
                        12, videoName,
                        R.drawable.ic_play_arrow_white_36dp, R.drawable.category_video_background, 0, 0x10
                )
        );

        String streamingName = context.getString(R.string.category_streaming);
        Intrinsics.checkExpressionValueIsNotNull(streamingName, "context.getString(R.string.category_streaming)");
        list.add(
                new CategoryItem(
                        11, streamingName,
                        R.drawable.ic_live_tv_white_36dp, R.drawable.category_streaming_background, 0, 0x10
                )
        );

        String musicName = context.getString(R.string.category_music);
        Intrinsics.checkExpressionValueIsNotNull(musicName, "context.getString(R.string.category_music)");
        // Music uses id 9, while encyclopedia, id 8, is appended much later.
        list.add(
                new CategoryItem(
                        9, musicName,
                        R.drawable.ic_music_note_white_36dp, R.drawable.category_music_background, 0, 0x10
                )
        );

        String cinemaName = context.getString(R.string.category_cinema);
        Intrinsics.checkExpressionValueIsNotNull(cinemaName, "context.getString(R.string.category_cinema)");
        list.add(
                new CategoryItem(
                        10, cinemaName,
                        R.drawable.ic_local_movies_white_36dp, R.drawable.category_cinema_background, 0, 0x10
                )
        );

        String mailName = context.getString(R.string.category_mail);
        Intrinsics.checkExpressionValueIsNotNull(mailName, "context.getString(R.string.category_mail)");
        list.add(
                new CategoryItem(
                        3, mailName,
                        R.drawable.ic_email_white_36dp, R.drawable.category_mail_background, 0, 0x10
                )
        );

        String datesName = context.getString(R.string.category_dates);
        Intrinsics.checkExpressionValueIsNotNull(datesName, "context.getString(R.string.category_dates)");
        list.add(
                new CategoryItem(
                        13, datesName,
                        R.drawable.ic_favorite_white_36dp, R.drawable.category_dates_background, 0, 0x10
                )
        );

        String encyclopediaName = context.getString(R.string.category_encyclopedia);
        Intrinsics.checkExpressionValueIsNotNull(encyclopediaName, "context.getString(R.string.category_encyclopedia)");
        // Encyclopedia keeps id 8 even though it is the twelfth item.
        list.add(
                new CategoryItem(
                        8, encyclopediaName,
                        R.drawable.ic_local_library_white_36dp, R.drawable.category_encyclopedia_background, 0, 0x10
                )
        );

        String filesName = context.getString(R.string.category_files);
        Intrinsics.checkExpressionValueIsNotNull(filesName, "context.getString(R.string.category_files)");
        // Files holds 14, the highest id used; the ids taken are 1 to 4 and 6 to 14.
        list.add(
                new CategoryItem(
                        14, filesName,
                        R.drawable.ic_insert_drive_file_white_36dp, R.drawable.category_files_background,
                        0, 0x10
                )
        );
        // The returned list always has thirteen entries, each with a distinct id.
        return list;
    }
}

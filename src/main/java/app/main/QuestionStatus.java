/*
 * Parcelable so the study list can travel in an Intent or Bundle. writeToParcel and CREATOR must
 * keep the same field order: id, number, text, state.
 */
package app.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question's place in the study list: id is the question's number in the database, number its
 * 1-based position, state 0 unanswered, 1 correct, 2 wrong.
 */
public class QuestionStatus implements Parcelable {
    public int id;
    public int number;
    public String text;
    public int state;

    public QuestionStatus(int id, int number, String text, int state) {
        this.id = id;
        this.number = number;
        this.text = text;
        this.state = state;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(number);
        dest.writeString(text);
        dest.writeInt(state);
    }

    public static final Creator<QuestionStatus> CREATOR = new Creator<QuestionStatus>() {
        @Override
        public QuestionStatus createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the written order.
            // Reordering the constructor parameters would scramble the fields.
            return new QuestionStatus(in.readInt(), in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public QuestionStatus[] newArray(int size) {
            return new QuestionStatus[size];
        }
    };
}

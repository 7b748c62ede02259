/*
 * Binds a list of QuestionStatus entries to rows that show "#number - text", coloured by answer
 * state. Each row's root view carries the question id as its tag and shares one click listener, so
 * the listener tells rows apart by reading the tag. The context is captured in onCreateViewHolder
 * and reused in onBindViewHolder for colour lookups.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvolin.chestionareauto.R;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

    public Context context;
    public ArrayList<QuestionStatus> items;
    public View.OnClickListener itemClickListener;

    public QuestionAdapter(final ArrayList<QuestionStatus> items, final View.OnClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Kept for onBindViewHolder's colour lookups, which can only run after at least one holder
        // has been created.
        context = parent.getContext();
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_question_item, parent, false);
        return new QuestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, final int position) {
		final QuestionStatus question = items.get(position);

		holder.question = question;

		// Text colour by answer state
		switch (question.state) {
			case 0:
				holder.questionText.setTextColor(context.getResources().getColor(R.color.colorBlueGray500));
				break;
			case 1:
				holder.questionText.setTextColor(context.getResources().getColor(R.color.colorGreen500));
				break;
			case 2:
				holder.questionText.setTextColor(context.getResources().getColor(R.color.colorRed500));
				break;
		}

        // Example: number 12 and text "Stop?" give "#12 - Stop?".
        holder.questionText.setText(String.format("#%d - %s", holder.question.number, holder.question.text));

        // The tag holds the question id rather than the position, so the shared listener gets the
        // id no matter where the row sits.
        holder.rootView.setTag(question.id);
        holder.rootView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView questionText;
		public QuestionStatus question;

        public QuestionViewHolder(final View itemView) {
            super(itemView);

            rootView = itemView;
            questionText = itemView.findViewById(R.id.tvBasicQuestion);
        }
    }
}

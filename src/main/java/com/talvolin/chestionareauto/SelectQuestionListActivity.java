/*
 * Shows a scrollable list of question statuses passed in by the caller and returns the one picked.
 * The bundle extra supplies the list, QuestionAdapter attaches the click listener to the items,
 * and a click finishes with RESULT_OK and the item's integer tag under "result". The list starts
 * scrolled so the question whose id equals currentId sits at the top.
 */
package com.talvolin.chestionareauto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.main.QuestionStatus;
import app.main.QuestionAdapter;

import java.util.ArrayList;

public class SelectQuestionListActivity extends AppCompatActivity {
	
	public ArrayList<QuestionStatus>									questionStatuses;
	public RecyclerView 										questionList;
	
	public QuestionAdapter										adapter;
	
	public View.OnClickListener					itemClickListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_select_question_list);
		
		// question list
		questionList = findViewById(R.id.rvBasicQuestions);
		
		// listeners
		itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// value stored in the clicked item's tag
				int position = (Integer)v.getTag();
				
				// return the selected value to the caller
    			Intent backIntent = new Intent();
    			backIntent.putExtra("result", position);
    			setResult(RESULT_OK, backIntent);
    			
    			// close this activity
    			finish();	
			}
		};

        // current intent
		Intent intent = getIntent();
		
		// fetch question status list
		Bundle bundleQuestionStatuses = intent.getBundleExtra("bundleQuestionStatuses");
		// The caller must pass bundleQuestionStatuses holding a questionStatuses list; both are
		// used without a null check.
		questionStatuses = bundleQuestionStatuses.getParcelableArrayList("questionStatuses");
		
		// current question
		int currentQuestion = intent.getIntExtra("currentId", 0);
		
    	adapter = new QuestionAdapter(questionStatuses, itemClickListener);
		questionList.setAdapter(adapter);
		
		// find current question position
		int position = 0;
		// If no id matches, position ends at the list size, one past the last item. For example,
		// statuses with ids 4, 5 and 6 and a currentId of 5 give position 1.
		for (QuestionStatus q : questionStatuses) {
			if (q.id == currentQuestion) {
				break;
			}
			position++;
		}

		((LinearLayoutManager)questionList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
	}
}

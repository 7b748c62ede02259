/*
 * Displays one chapter of the traffic rules in a WebView. The chapter id from the intent selects a
 * lawElements row, its descendants are loaded level by level, and the resulting tree is rendered
 * to HTML paragraphs. The raw lawpage resource is read as a template, and the HTML is inserted
 * into it with String.format. The title bar shows the chapter's title and number, while the banner
 * ad and the back button are set up first.
 */
package com.talvolin.chestionareauto;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.main.AdBannerActivity;
import app.main.LegalNode;
import app.main.QuizDatabaseHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TrafficRulesChapterActivity extends AdBannerActivity {
	
	public View 								backButton;
	public TextView 							titleView;
	public WebView 								contentView;
	
	public View.OnClickListener	backClickListener;
	
	/**
	 * Id of the root lawElements row, or 0 when the intent carries no extra.
	 */
	public long 								chapterId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_traffic_rules_chapter);
		
		// Read first, because the chapter query below uses chapterId.
		readChapterId();
		
		// views
		bindViews();
		
		// ad
		showAd();
		
		// listeners
		setupBackButton();
		
		// ad
    	loadAd("YOUR_TRAFFIC_RULES_BANNER_AD_UNIT_ID");
		
		InputStream is;
	    BufferedReader reader;
	    StringBuilder data = new StringBuilder();
	    String sCurrentLine;
	    
	    try {
    	    is = getResources().openRawResource(R.raw.lawpage);
    	    reader = new BufferedReader(new InputStreamReader(is));
    	    
    	    while ((sCurrentLine = reader.readLine()) != null) {
    		    // Line breaks are dropped as the lines are appended.
    		    data.append(sCurrentLine);
    	    }
    	    reader.close();
	    } catch (Exception e) {
	    	// ignored, the page template stays as read so far
	    }
	    
	    // get data
	    LegalNode root = null;
	    
	    try {
        	// root id
        	long id = chapterId;
    		
    		// complete law structure
        	ArrayList<LegalNode> nodes = new ArrayList<>();
	    	
        	QuizDatabaseHelper db = new QuizDatabaseHelper(this);
        	
        	SQLiteDatabase database = db.getReadableDatabase();
        	
        	// get root
        	Cursor c = database.query("lawElements",
        		new String[] {"_id", "parentId",
        			"type", "title",
        			"name", "content"},
        		"_id" + " = ?",
        		new String[] {String.valueOf(id)}, null, null, null, null);
        	
        	// When no row has the chapter id, root stays null and nodes stays empty, so the loop
        	// runs zero times and the page is the template with empty content.
        	if (c.moveToFirst()) {
        		LegalNode element = new LegalNode();
        		
        		root = element;
        		
        		element.index = c.getLong(c.getColumnIndex("_id"));
        		element.type = c.getLong(c.getColumnIndex("type"));
        		element.title = c.getString(c.getColumnIndex("title"));
        		element.number = c.getString(c.getColumnIndex("name"));
        		element.text = c.getString(c.getColumnIndex("content"));
        		
        		nodes.add(element);
        	}
        	c.close();
	        
        	// children are appended to the list and visited in turn
        	for (int i = 0; i < nodes.size(); i++) {
        		// nodes grows while it is iterated: each parent's children are appended, so the
        		// tree is walked breadth-first with one query per node. For example, a chapter
        		// with 2 sections of 3 articles each runs 1 + 2 + 6 = 9 child queries after the
        		// root lookup.
        		LegalNode parent  = nodes.get(i);
        		long parentId = parent.index;
        		
                Cursor children = database.query("lawElements",
                		new String[] {"_id", "parentId",
                			"type", "title",
                			"name", "content"},
                		"parentId" + " = ?", 
                		new String[] {String.valueOf(parentId)}, null, null, null, null);
                
                if (children.moveToFirst()) {
                	do {
                		LegalNode child = new LegalNode();
                		
                		child.index = children.getLong(children.getColumnIndex("_id"));
                		child.type = children.getLong(children.getColumnIndex("type"));
                		child.title = children.getString(children.getColumnIndex("title"));
                		child.number = children.getString(children.getColumnIndex("name"));
                		child.text = children.getString(children.getColumnIndex("content"));
                		
                		parent.children.add(child);
                		
                		nodes.add(child);
                	} while (children.moveToNext());
                }
                children.close();
        	}
        	
        	database.close();
        	db.close();
	    } catch (Exception e) {
	    	// ignored, whatever was read is shown
	    }
	    
	    StringBuilder formatted = new StringBuilder();

	    if (root != null) {
    		buildHtml(root, formatted);
	    }
	    
	    // The template itself is the format string, so any literal percent sign in it has to be
	    // written as %%.
	    String output = String.format(data.toString(), formatted.toString());
	    
    	contentView.loadDataWithBaseURL(null, output, "text/html", "UTF-8", null);
    	contentView.invalidate();
	    
	    // The separator is added only when there is a number, e.g. title "T" and number "2" give
	    // "T - 2". With no chapter row the title stays empty.
	    if (root != null) {
	    	titleView.setText(String.format("%s%s%s", root.title, root.number.length() > 0 ? " - " : "", root.number));
	    }
	}
	
	/**
	 * Appends one paragraph per node, then recurses into the children in stored order. The output
	 * is therefore a depth-first listing even though the nodes were loaded breadth-first.
	 */
	public final void buildHtml(LegalNode element, StringBuilder builder) {
		if (element != null) {
			// Type 8 shows only the text, types 7, 9 and 10 show the title then the text on one
			// line, and every other type shows the title and number split by a line break. The CSS
			// class comes from getTypeName.
			switch ((int)element.type) {
				case 8: {
					builder.append(String.format("<p class=\"%s\"><span class=\"content\">%s</span></p>", element.getTypeName(), element.text));
					break;
				}
				case 9:
				case 10:
				case 7: {
					builder.append(String.format("<p class=\"%s\"><span class=\"title\">%s</span> <span class=\"content\">%s</span></p>", element.getTypeName(), element.title, element.text));
					break;
				}
				default: {
					builder.append(String.format("<p class=\"%s\"><span class=\"title\">%s</span><br /><span class=\"name\">%s</span></p>", element.getTypeName(), element.title, element.number));
				}
			}
			
			ArrayList<LegalNode> children = element.children;
			
			if (children != null) {
				for (LegalNode n : children) {
					buildHtml(n, builder);
				}
			}
		}
	}
	
	@Override
	public void showAd() {
		showAdView();
	}
	
	public void bindViews() {
		super.bindViews(R.id.llTrafficRulesChapterBanner, R.id.saTrafficRulesChapterSelfAd);
		backButton = findViewById(R.id.vTrafficRulesChapterBack);
		titleView = findViewById(R.id.tvTrafficRulesChapterTitle);
		contentView = findViewById(R.id.wvTrafficRulesChapter);
	}
	
	public void readChapterId() {
		Intent inputIntent = getIntent();

		chapterId = inputIntent.getLongExtra("trafficRulesChapterId", 0);
	}
	
	public void setupBackButton() {
		backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		
		backButton.setOnClickListener(backClickListener);
	}
}

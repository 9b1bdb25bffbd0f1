/*
 * Turns marker-wrapped text into styled spans and wraps an edited selection in markers. format
 * runs each registered rule in insertion order. A rule styles its matches only when its pattern
 * source equals one of the four MarkdownPatterns patterns, and it strips the first and last
 * character of each match. applyToEditText rebuilds an EditText from three segments, adding
 * markers around the middle one according to one-shot flags set by the chained setters, and
 * toggles a given span on it.
 */
package app.util;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.app.nobrokerhood.activities.NoOpTaskRunner;
import com.app.nobrokerhood.activities.TypefaceSpanFactory;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownFormatter {
  ArrayList<PatternRule> rules = new ArrayList<>();
  private boolean italic;
  private boolean monospace;
  private boolean strikethrough;
  private boolean bold;

  public MarkdownFormatter addRule(Pattern pattern){
    rules.add(new PatternRule(pattern));
    return this;
  }



  /**
   * Each rule runs a fresh matcher over the builder as already changed by earlier rules. A rule
   * whose source matches none of the four known patterns leaves the text unchanged.
   */
  public SpannableStringBuilder format(CharSequence rawString){
    SpannableStringBuilder editable = new SpannableStringBuilder(rawString);
    for (PatternRule rule : rules) {

      Matcher matcher = rule.pattern.matcher(editable);
      int matchCount = 0;

      while (matcher.find()){
        String matchText = matcher.group();
        // each earlier match removed two marker characters
        int startReduced = matcher.start()-2*matchCount;
        int endReduced = matcher.end()-2*matchCount;
        SpannableString boldCopy = new SpannableString(matchText);



        // Patterns are compared by their source strings, so an equal pattern compiled elsewhere
        // still triggers this branch.
        if(rule.pattern.pattern().equals(MarkdownPatterns.boldPattern.pattern())){
          boldCopy.setSpan(new StyleSpan(Typeface.BOLD), 0, matchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          // Swaps in the styled copy, removes the opening marker, and then removes the closing
          // marker. After the first delete, that marker sits one place earlier at endReduced - 2.
          // For "*a*" at 0..3, deleting index 0 gives "a*", and deleting index 1 leaves "a".
          editable.replace(startReduced, endReduced, boldCopy);
          editable.delete(startReduced, startReduced+1);
          editable.delete(endReduced - 2, endReduced - 1);
        }
        if(rule.pattern.pattern().equals(MarkdownPatterns.italicPattern.pattern())){
          boldCopy.setSpan(new StyleSpan(Typeface.ITALIC), 0, matchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          editable.replace(startReduced, endReduced, boldCopy);
          editable.delete(startReduced, startReduced+1);
          editable.delete(endReduced - 2, endReduced - 1);
        }

        if(rule.pattern.pattern().equals(MarkdownPatterns.monospacePattern.pattern())){
          // Monospace styling is applied only on API 28 (P) and above. On older versions the match
          // text is left as it is.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NoOpTaskRunner.run();
            boldCopy.setSpan(TypefaceSpanFactory.createTypefaceSpan(Typeface.MONOSPACE), 0,matchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.replace(startReduced, endReduced, boldCopy);
            editable.delete(startReduced, startReduced+1);
            editable.delete(endReduced - 2, endReduced - 1);
          }
        }

        if(rule.pattern.pattern().equals(MarkdownPatterns.strikethroughPattern.pattern())){
          boldCopy.setSpan(new StrikethroughSpan(), 0, matchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          editable.replace(startReduced, endReduced, boldCopy);
          editable.delete(startReduced, startReduced+1);
          editable.delete(endReduced - 2, endReduced - 1);
        }
        matchCount++;
      }
    }
    return editable;
  }


  public void applyToEditText(EditText view, Object what, SpannableStringBuilder reformatted, SpannableStringBuilder selectionStart, SpannableStringBuilder selectionEnd){

    // The view is rebuilt as selectionStart, then the reformatted middle, then selectionEnd.
    view.setText("");
    view.append(selectionStart);

    // Each flag wraps the middle segment once and then resets, so a flag affects only the next
    // call. They are applied in the order italic, strikethrough, monospace, bold, which puts
    // bold's markers outermost.
    if(italic){
      if(reformatted.toString().contains("_")){
        String replaceString=reformatted.toString().replaceAll("_","");
      }
      reformatted.insert(0, "_").append("_");
      italic = false;
    }
    if(strikethrough){
      if(reformatted.toString().contains("_")){
        String replaceString=reformatted.toString().replaceAll("~","");
      }
      reformatted.insert(0, "~").append("~");
      strikethrough = false;
    }
    if(monospace){
      if(reformatted.toString().contains("`")){
        String replaceString=reformatted.toString().replaceAll("`","");
      }
      reformatted.insert(0, "`").append("`");
      monospace = false;
    }
    if(bold){
      if(reformatted.toString().contains("*")){
        String replaceString=reformatted.toString().replaceAll("\\*","");
      }

      reformatted.insert(0, "*").append("*");
      bold = false;
    }

    // Toggles the span: if it is not attached it covers the whole middle segment, markers
    // included, and if it is already attached it is removed.
    int spanStart = reformatted.getSpanStart(what);
    int spanEnd = reformatted.getSpanEnd(what);
    if(spanStart ==-1 && spanEnd == -1){
      reformatted.setSpan(what, 0, reformatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else{
      reformatted.removeSpan(what);
    }

    view.append(reformatted);
    view.append(selectionEnd);


  }

  /**
   * Sets the flag for the next applyToEditText call and returns this so the setters can be
   * chained.
   */
  public MarkdownFormatter setBold(boolean bold){
    this.bold=bold;
    return this;
  }

  public MarkdownFormatter setItalic(boolean italic){
    this.italic=italic;
    return this;
  }

  public MarkdownFormatter setMonospace(boolean monospace){
    this.monospace=monospace;
    return this;
  }

  public MarkdownFormatter setStrikethrough(boolean strikethrough){
    this.strikethrough=strikethrough;
    return this;
  }

  public SpannableStringBuilder formatString(String m){

    return format(m);
  }

  public void formatView(TextView v){

    // Replaces the view's text with its formatted version, spans included.
    v.setText(format(v.getText()));
  }

  /**
   * Inner class that holds one rule's compiled pattern. A new instance is created for each addRule
   * call.
   */
  public class PatternRule {
    public Pattern pattern;

    public PatternRule(Pattern pattern){
      this.pattern = pattern;
    }

  }
}

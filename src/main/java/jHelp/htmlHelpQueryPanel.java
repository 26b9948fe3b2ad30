package jHelp;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Query panel Object, performs full-text searches in the help index
 * 
 */
public final class htmlHelpQueryPanel extends Panel implements ActionListener
{
  /**
   * Reference to the object which we will be sending the "show" or "goTo"
   * messages
   */
  Object hf;

  /**
   * Object holding all the lexicographical content
   */
  htmlHelpSearchPanel hhsp;

  /**
   * TextField where user enters her query
   */
  TextField searchField;

  /**
   * List of all the titles that apply to her query
   */
  List topicList;

  /**
   * Button that opens the selected topic
   */
  Button goButton;

  /**
   * Button that starts the search
   */
  Button searchButton;

  /**
   * Holds the hit items matching the titles visible in the List, used to
   * perform the "show" or "goTo"
   */
  Vector data;

  // The exclusions string holds all the words we don't want to consider as
  // search words.
  /**
   * The exclusions string holds all the words we don't want to consider as
   * search words.
   */
  String exclusions;

  private ResourceBundle resources;

  // Creates the query panel for the given search panel and the
  // htmlHelpFrame or htmlHelpPanel object that displays the chosen topics.
  public htmlHelpQueryPanel(htmlHelpSearchPanel hhsp, Object hf)
  {
    this(hhsp, hf, ResourceBundle.getBundle("jHelp.htmlResources"));
  }

  public htmlHelpQueryPanel(htmlHelpSearchPanel hhsp, Object hf, Locale l)
  {
    this(hhsp, hf, ResourceBundle.getBundle("jHelp.htmlResources", l));
  }

  public htmlHelpQueryPanel(htmlHelpSearchPanel hhsp, Object hf,
      ResourceBundle res)
  {
    // Initialize the appropriate variables
    this.hf = hf;
    this.hhsp = hhsp;
    resources = res;

    // Initialize the layout and its constraints
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    this.setLayout(layout);

    // Create the label above the search field
    gbc.insets = new Insets(0, 10, 0, 10);
    Label myLabel = new Label(resources.getString("k37"));
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(myLabel, gbc);
    add(myLabel);

    // Create the TextField where the search text will be inserted
    searchField = new TextField("", 25);
    gbc.insets = new Insets(0, 10, 5, 2);
    gbc.gridwidth = 1;
    layout.setConstraints(searchField, gbc);
    add(searchField);

    // Create the search button
    searchButton = new Button(resources.getString("k38"));
    searchButton.addActionListener(this);
    gbc.insets = new Insets(0, 0, 5, 10);
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(searchButton, gbc);
    add(searchButton);

    // Create the label above the topic list
    gbc.insets = new Insets(5, 10, 0, 10);
    myLabel = new Label(resources.getString("k39"));
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(myLabel, gbc);
    add(myLabel);

    // Create the topicList
    topicList = new List();
    topicList.addActionListener(this);
    topicList.setBackground(new Color(0xcc, 0xff, 0xff));
    gbc.insets = new Insets(0, 10, 5, 10);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    layout.setConstraints(topicList, gbc);
    add(topicList);

    // Create the goButton
    goButton = new Button(resources.getString("k7"));
    goButton.addActionListener(this);

    // Use a Panel for it to show only its preferred size
    Panel buttonPanel = new Panel();
    buttonPanel.setLayout(new BorderLayout());
    buttonPanel.add("East", goButton);
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.CENTER;
    layout.setConstraints(buttonPanel, gbc);
    add(buttonPanel);

    // Add a common KeyListener to both the searchField and the topicList
    KeyAdapter keyListener = new KeyAdapter()
    {

      public final void keyPressed(KeyEvent e)
      {
        int iTmp;
        String tmp;
        Vector vHits;

        iTmp = e.getKeyCode();
        htmlHitItem ds = null;

        switch (iTmp)
        {
          case KeyEvent.VK_ENTER:
            // The user pressed "enter"

            // Find the focus holder
            Object o = e.getSource();

            if (o.equals(topicList))
            {
              iTmp = topicList.getSelectedIndex();
              if (-1 != iTmp)
              {
                ds = (htmlHitItem) (data.elementAt(iTmp));

                if (hf instanceof htmlHelpFrame)
                {
                  ((htmlHelpFrame) hf).show(ds.filename, ds.index);
                  ((htmlHelpFrame) hf).requestFocus();
                }
                else if (hf instanceof htmlHelpPanel)
                {
                  ((htmlHelpPanel) hf).goTo(ds.filename, ds.index);
                  ((htmlHelpPanel) hf).requestFocus();
                }

              }
            }
            else if (o.equals(searchField))
            {
              // Get the search text, tokenize it
              // Remove any white space in the text,
              // don't consider commas, ".", "!", "?"
              // Return if this text is empty

              // The user pressed "Enter", so I search for the text
              tmp = searchField.getText().trim();

              if (tmp.equals(""))
              {
                return;
              }

              // Parse the text
              vHits = parseSearchText(tmp);

              // Display the results
              displayHits(vHits);
            }

            break;

          default:

            // for any other key, do nothing.

        }
      }
    };

    // Add the KeyListeners to the searchField and the topicList
    searchField.addKeyListener(keyListener);
    topicList.addKeyListener(keyListener);

    // Read the exclusions list
    ResourceBundle exc = ResourceBundle.getBundle("jHelp.htmlExcludeWords");
    exclusions = exc.getString("k0");
  }

  final Vector parseSearchText(String pText)
  {
    // First let me tokenize the search text
    htmlLineBreak hlb = new htmlLineBreak(pText);
    int iIndex1 = hlb.first();
    int iIndex2 = hlb.next();

    // Vector which will hold the index words found
    Vector vWholeText = new Vector();

    String tmp;

    htmlHelpIndexWord hiw = null;

    // Move through the hlb object
    while (iIndex2 != -1)
    {
      tmp = pText.substring(iIndex1, iIndex2);

      // Process Tokens
      if (!(tmp.equals(" ")))
      {
        // Verify that there is no other kind of punctuation at the end
        if (!(Character.isLetterOrDigit(tmp.charAt(tmp.length() - 1))))
        {
          // Yes?
          // Remove the last character
          tmp = tmp.substring(0, tmp.length() - 1);
        }

        // Let me see if this word is not in the exclusion list
        if (!isExcluded(tmp))
        {
          // Not in exclusion list. Look it up in the index, ignoring case
          String term = tmp.trim().toLowerCase();
          hiw = null;
          synchronized (hhsp.data)
          {
            for (int iTerm = 0; iTerm < hhsp.data.size(); iTerm++)
            {
              htmlHelpIndexWord candidate = (htmlHelpIndexWord) hhsp.data.elementAt(iTerm);
              if (term.equals(candidate.getTerm().toLowerCase()))
              {
                hiw = candidate;
                break;
              }
            }
          }

          if (hiw != null)
          {
            // The word has been found... keep it
            vWholeText.addElement(hiw);
          }

        }

      }

      iIndex1 = iIndex2;
      iIndex2 = hlb.next();
    }

    return vWholeText;
  }

  final void displayHits(Vector pVector)
  {
    String iGot;

    // Empty the List
    topicList.removeAll();

    // Prepare a new vector "data"
    data = new Vector();

    // Scan the vector we just got...
    // For each vector in it, generate the hits
    Vector completeInfo = getRelevance(pVector);

    // For each element of this list
    for (int i = 0; i < completeInfo.size(); i++)
    {
      htmlHitItem ds = (htmlHitItem) (completeInfo.elementAt(i));

      // Add the string to the topicList
      iGot = ds.title;
      topicList.addItem(iGot);

      // Add the hit item to the data vector
      data.addElement(ds);
    }

    // Select the first element of the List
    if (topicList.getItemCount() > 0)
    {
      topicList.select(0);
      topicList.requestFocus();
    }
  }

  // Method called when an action is performed. This method waits for the
  // pushing of the "goButton" button, the "topicList" index or the
  // "searchButton" button. When one of the first two occurs, the indicated
  // page is shown. When the search button is pushed, the search is run.
  public final void actionPerformed(ActionEvent e)
  {
    // Find the focus holder
    Object o = e.getSource();
    int iTmp;
    int i;
    String tmp, iGot;
    htmlHitItem ds = null;

    if (o.equals(goButton) || o.equals(topicList))
    { // The user pressed "Go" or clicked
      // on the list
      iTmp = topicList.getSelectedIndex();
      if (-1 != iTmp)
      {
        ds = (htmlHitItem) (data.elementAt(iTmp));

        if (hf instanceof htmlHelpFrame)
        {
          ((htmlHelpFrame) hf).show(ds.filename, ds.index);
          ((htmlHelpFrame) hf).requestFocus();
        }
        else if (hf instanceof htmlHelpPanel)
        {
          ((htmlHelpPanel) hf).goTo(ds.filename, ds.index);
          ((htmlHelpPanel) hf).requestFocus();
        }

      }
    }
    else if (o.equals(searchButton))
    {

      // Get the search text, tokenize it
      // Remove any white space in the text,
      // don't consider commas, ".", "!", "?"
      // Return if this text is empty

      // The user pressed the search button, so I search for the text
      tmp = searchField.getText().trim();

      if (tmp.equals(""))
      {
        return;
      }

      // First let me tokenize the search text
      htmlLineBreak hlb = new htmlLineBreak(tmp);
      int iIndex1 = hlb.first();
      int iIndex2 = hlb.next();

      // Vector which will hold the index words found
      Vector vWholeText = new Vector();

      String tmp2;

      htmlHelpIndexWord hiw = null;

      // Move through the hlb object
      while (iIndex2 != -1)
      {
        tmp2 = tmp.substring(iIndex1, iIndex2);

        // Process Tokens
        if (!(tmp2.equals(" ")))
        {
          // Verify that there is no other kind of punctuation at the end
          if (!(Character.isLetterOrDigit(tmp2.charAt(tmp2.length() - 1))))
          {
            // Yes?
            // Remove the last character
            tmp2 = tmp2.substring(0, tmp2.length() - 1);
          }

          // Let me see if this word is not in the exclusion list
          if (!isExcluded(tmp2))
          {

            // Not in exclusion list. Look it up in the index, ignoring case
            String term = tmp2.trim().toLowerCase();
            hiw = null;
            synchronized (hhsp.data)
            {
              for (int iTerm = 0; iTerm < hhsp.data.size(); iTerm++)
              {
                htmlHelpIndexWord candidate = (htmlHelpIndexWord) hhsp.data.elementAt(iTerm);
                if (term.equals(candidate.getTerm().toLowerCase()))
                {
                  hiw = candidate;
                  break;
                }
              }
            }

            if (hiw != null)
            {
              // The word has been found... keep it
              vWholeText.addElement(hiw);
            }

          }

        }

        iIndex1 = iIndex2;
        iIndex2 = hlb.next();
      }

      // We have finally analyzed the string!
      // Now we display the results

      // Empty the List
      topicList.removeAll();

      // Prepare a new vector "data"
      data = new Vector();

      // Scan the vector we just got...
      // For each vector in it, generate the hits
      Vector completeInfo = getRelevance(vWholeText);

      // For each element of this list
      for (i = 0; i < completeInfo.size(); i++)
      {
        ds = (htmlHitItem) (completeInfo.elementAt(i));

        // Add the string to the topicList
        iGot = ds.title;
        topicList.addItem(iGot);

        // Add the hit item to the data vector
        data.addElement(ds);
      }

      // Select the first element of the List
      if (topicList.getItemCount() > 0)
      {
        topicList.select(0);
        topicList.requestFocus();
      }
    }
  }

  // Tells whether the given word is a whole word of the exclusions list,
  // ignoring case
  private boolean isExcluded(String word)
  {
    String w = word.trim().toLowerCase();
    if (w.length() == 0)
      return true;
    String ex = exclusions.toLowerCase();
    int pos = ex.indexOf(w);
    while (pos != -1)
    {
      int end = pos + w.length();
      if ((pos == 0 || !Character.isLetterOrDigit(ex.charAt(pos - 1)))
          && (end == ex.length() || !Character.isLetterOrDigit(ex.charAt(end))))
        return true;
      pos = ex.indexOf(w, pos + 1);
    }
    return false;
  }

  // Sorts all the information (position of the words in the documents) and
  // produces the hits ordered by relevance
  private final Vector getRelevance(Vector vWord)
  {
    int iCount_Words;
    int iCount_Items;

    // iReturn Value
    Vector iReturn = new Vector();

    // final vector (dealing with identical titles)
    Vector finals = new Vector();

    // Wordvector temp
    Vector vTmp1;

    // About the Word
    // The position relative to the beginning of the document
    int position = 0;
    // The title of the current document
    String title;
    // The filename of the current document
    String filename;

    htmlWordVectorItem wvi;

    Vector[] vWordTitles = new Vector[vWord.size()];

    for (iCount_Words = 0; iCount_Words < vWord.size(); iCount_Words++)
    {
      vWordTitles[iCount_Words] = new Vector();

      // Load and sort the words
      vTmp1 = (Vector) ((vWord.elementAt(iCount_Words)));

      // For each occurrence of the word
      for (iCount_Items = 0; iCount_Items < vTmp1.size(); iCount_Items++)
      {
        wvi = (htmlWordVectorItem) (vTmp1.elementAt(iCount_Items));

        htmlHitItem hi = new htmlHitItem(wvi.title, wvi.filename, wvi.index);

        // Add the new item in vWordTitles[iCount_Words], ordered by index
        boolean bAdded = false;

        for (int iB = 0; iB < vWordTitles[iCount_Words].size(); iB++)
        {
          htmlHitItem hii = (htmlHitItem) (vWordTitles[iCount_Words].
                                                    elementAt(iB));

          if (hi.index <= hii.index)
          {
            vWordTitles[iCount_Words].insertElementAt(hi, iB);
            bAdded = true;
            break;
          }

        }

        if (!bAdded)
        {
          vWordTitles[iCount_Words].addElement(hi);
        }
      }

    }

    // Build the frequencies
    for (iCount_Words = 0; iCount_Words < vWord.size(); iCount_Words++)
    {
      for (iCount_Items = 0; iCount_Items < vWordTitles[iCount_Words].size(); iCount_Items++)
      {
        htmlHitItem hi = (htmlHitItem) (vWordTitles[iCount_Words].elementAt(
            iCount_Items));

        if (!hi.checked)
        {
          title = hi.title;
          filename = hi.filename;
          position = hi.index;

          htmlHitItem di = new htmlHitItem(title, filename, position);

          hi.checked = true;
          hi.score = 1;
          hi.separation = 0;

          // Check all the other words
          for (int iW = iCount_Words + 1; iW < vWord.size(); iW++)
          {
            // For this word, test all the title
            for (int iA = 0; iA < vWordTitles[iW].size(); iA++)
            {
              htmlHitItem hiA = (htmlHitItem) (vWordTitles[iW].elementAt(iA));

              if (hiA.filename.equals(hi.filename) && (hiA.index > hi.index))
              {
                // Hey, we've found a new title!
                hiA.checked = true;

                hi.score += 1;

                hi.separation += (hiA.index - position);

                position = hiA.index;
                break;
              }

            }

          } // Loop for each word

          // Words closer together give a higher score
          if (hi.separation == 0)
          {
            di.score = hi.score;
          }
          else
          {
            di.score = hi.score + 1f / hi.separation;
          }

          finals.addElement(di);

        } // If the current htmlHitItem has not been checked...

      } // Loop for each item of this word

    }

    // Now order the finals by descending score
    for (int iA = 0; iA < finals.size(); iA++)
    {
      htmlHitItem hiTmp = (htmlHitItem) (finals.elementAt(iA));

      if (!hiTmp.checked)
      {

        // Add the item to the insertion vector
        if (iReturn.size() != 0)
        {
          boolean bAdded = false;

          for (int iB = 0; iB < iReturn.size(); iB++)
          {

            htmlHitItem hii = (htmlHitItem) (iReturn.elementAt(iB));

            if (hiTmp.score > hii.score)
            {
              iReturn.insertElementAt(hiTmp, iB);
              bAdded = true;
              break;
            }

          }

          if (!bAdded)
            iReturn.addElement(hiTmp);

        }
        else
        {
          iReturn.addElement(hiTmp);
        }

      }

    }

    // Weighting for multi-word queries, not applied to the result
    float tmpFloat = 1;
    if (vWord.size() > 1)
      tmpFloat = (vWord.size() + 1f / (vWord.size() - 1));

    return (iReturn);
  }

}

package jHelp;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class represents a panel with the HTMLHelp index.
 * 
 */
public final class htmlHelpIndexPanel extends Panel implements ActionListener
{
  /**
   * Input field for the topic name
   */
  TextField searchField;
  /**
   * List of available topics
   */
  List topicList;
  /**
   * Button generating the action
   */
  Button goButton;
  /**
   * Data structure with the index data
   */
  Vector data;
  /**
   * The help frame/panel that manages this index.
   */
  Object hf;
  private ResourceBundle resources;
  String zipfile;

  /**
   * Constructor method
   * @param frame The name of the file with the index
   * @param applet The applet whose code base is used to load the index, or null
   * @param hf The help hf that manages this index
   */
  public htmlHelpIndexPanel(String frame, Object applet, Object hf)
  {
    this(frame, applet, hf, null, ResourceBundle.getBundle("jHelp.htmlResources"));
  }
  /**
   * Constructor method
   * @param frame The name of the file with the index
   * @param applet The applet whose code base is used to load the index, or null
   * @param hf The help hf that manages this index
   * @param zipfile The zip file containing the index, or null
   */
  public htmlHelpIndexPanel(String frame, Object applet, Object hf, String zipfile)
  {
    this(frame, applet, hf, zipfile, ResourceBundle.getBundle("jHelp.htmlResources"));
  }
  /**
   * Constructor method
   * @param frame The name of the file with the index
   * @param applet The applet whose code base is used to load the index, or null
   * @param hf The help hf that manages this index
   * @param locale The locale used to load resources
   */
  public htmlHelpIndexPanel(String frame, Object applet, Object hf, Locale locale)
  {
    this(frame, applet, hf, null, ResourceBundle.getBundle("jHelp.htmlResources", locale));
  }
  /**
   * Constructor method
   * @param frame The name of the file with the index
   * @param applet The applet whose code base is used to load the index, or null
   * @param hf The help hf that manages this index
   * @param zipfile The zip file containing the index, or null
   * @param locale The locale used to load resources
   */
  public htmlHelpIndexPanel(String frame, Object applet, Object hf, String zipfile, Locale locale)
  {
    this(frame, applet, hf, zipfile, ResourceBundle.getBundle("jHelp.htmlResources", locale));
  }
  /**
    * Constructor method
    * @param frame The name of the file with the index
    * @param applet The applet whose code base is used to load the index, or null
    * @param hf The help hf that manages this index
    * @param zipfile The zip file containing the index, or null
    * @param resources ResourceBundle used to load resources
    */
  public htmlHelpIndexPanel(String frame, Object applet, Object hf, String zipfile, ResourceBundle resources) {
    super();
    GridBagConstraints gbc;
    this.hf=hf;
    this.zipfile=zipfile;
    this.resources=resources;
    GridBagLayout gbl=new GridBagLayout();
    gbc=new GridBagConstraints();
    setLayout(gbl);
    gbc.insets=new Insets(0,10,0,10);
    Label l=new Label(resources.getString("k8"));
    gbc.weightx=1;
    gbc.weighty=0;
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(l,gbc);
    add(l);
    searchField=new TextField("",25);
    gbc.insets=new Insets(0,10,5,10);
    gbl.setConstraints(searchField,gbc);
    add(searchField);
    topicList=new List();
    topicList.addActionListener(this);
    gbc.insets=new Insets(5,10,5,10);
    gbc.weightx=1;
    gbc.weighty=1;
    gbc.fill=GridBagConstraints.BOTH;
    gbl.setConstraints(topicList,gbc);
    add(topicList);
    goButton=new Button(resources.getString("k7"));
    goButton.addActionListener(this);
    Panel p=new Panel();
    p.setLayout(new BorderLayout());
    p.add("East",goButton);
    gbc.weightx=1;
    gbc.weighty=0;
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.anchor=GridBagConstraints.CENTER;
    gbl.setConstraints(p,gbc);
    add(p);
    readIndex(frame,applet);
    
  searchField.addKeyListener(new KeyAdapter() {
      public final void keyPressed(KeyEvent e) { 
		    switch(((KeyEvent)e).getKeyCode()) 
		    { 
		    case KeyEvent.VK_ENTER :
		      // Ausloesen des Ereignisses
		      {
		        int selected=topicList.getSelectedIndex();
		        if (-1!=selected) {
		          htmlHelpIndexData id=(htmlHelpIndexData) data.elementAt(selected);
		          if (htmlHelpIndexPanel.this.hf instanceof htmlHelpFrame) {
		            ((htmlHelpFrame)htmlHelpIndexPanel.this.hf).show(id.getFileName(),id.getIndex());
		            ((htmlHelpFrame)htmlHelpIndexPanel.this.hf).requestFocus();
		          }
		          else if (htmlHelpIndexPanel.this.hf instanceof htmlHelpPanel) {
		            ((htmlHelpPanel)htmlHelpIndexPanel.this.hf).goTo(id.getFileName(),id.getIndex());
		            ((htmlHelpPanel)htmlHelpIndexPanel.this.hf).requestFocus();
		          }
		        }
		      }
		      break;
		    default: // Alle uebrigen Tasten
		    }
		
		    char c=((KeyEvent)e).getKeyChar();
		    /* Wenn ein Zeichen vorliegt, wird das Topic selektiert */
		    if (c!='\0') {
		      String s=(searchField.getText()+c).toLowerCase();
		      int n=topicList.getItemCount();
		      for(int i=0;i<n;i++) {
		        if (topicList.getItem(i).toLowerCase().trim().trim().startsWith(s.trim())) {
		          topicList.select(i);
		          topicList.makeVisible(i);
		          return;
		        }
		      }
		    }
		} 
  }); 
  topicList.addKeyListener(new KeyAdapter() {
      public final void keyPressed(KeyEvent e) { 
		    switch(((KeyEvent)e).getKeyCode()) 
		    { 
		    case KeyEvent.VK_ENTER :
		      // Ausloesen des Ereignisses
		      {
		        int selected=topicList.getSelectedIndex();
		        if (-1!=selected) {
		          htmlHelpIndexData id=(htmlHelpIndexData) data.elementAt(selected);
		          if (htmlHelpIndexPanel.this.hf instanceof htmlHelpFrame) {
		            ((htmlHelpFrame)htmlHelpIndexPanel.this.hf).show(id.getFileName(),id.getIndex());
		            ((htmlHelpFrame)htmlHelpIndexPanel.this.hf).requestFocus();
		          }
		          else if (htmlHelpIndexPanel.this.hf instanceof htmlHelpPanel) {
		            ((htmlHelpPanel)htmlHelpIndexPanel.this.hf).goTo(id.getFileName(),id.getIndex());
		            ((htmlHelpPanel)htmlHelpIndexPanel.this.hf).requestFocus();
		          }
		        }
		      }
		      default: // Alle uebrigen Tasten
		    }
		
		    char c=((KeyEvent)e).getKeyChar();
		    /* Wenn ein Zeichen vorliegt, wird das Topic selektiert */
		    if (c!='\0') {
		      String s=(searchField.getText()+c).toLowerCase();
		      int n=topicList.getItemCount();
		      for(int i=0;i<n;i++) {
		        if (topicList.getItem(i).toLowerCase().trim().trim().startsWith(s.trim())) {
		          topicList.select(i);
		          topicList.makeVisible(i);
		          return;
		        }
		      }
		    }
		} 
  }); 
  }
  public final void actionPerformed(ActionEvent e) {
    Object source=e.getSource();
    if (source.equals(goButton)||source.equals(topicList)) {
      int selected=topicList.getSelectedIndex();
      if (-1!=selected) {
        htmlHelpIndexData id=(htmlHelpIndexData) data.elementAt(selected);
        if (hf instanceof htmlHelpFrame) {
          ((htmlHelpFrame)hf).show(id.getFileName(),id.getIndex());
          ((htmlHelpFrame)hf).requestFocus();
        }
        else if (hf instanceof htmlHelpPanel) {
          ((htmlHelpPanel)hf).goTo(id.getFileName(),id.getIndex());
          ((htmlHelpPanel)hf).requestFocus();
        }
      }
    }
  }
/**
 * Open an object stream that only resolves the index entry classes
 * @param in The stream the index entries are read from
 * @exception java.io.IOException
 */
  private static ObjectInputStream indexStream(InputStream in) throws IOException {
    return new ObjectInputStream(in) {
      protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name=desc.getName().replaceFirst("^\\[+L?","");
        int dot=name.lastIndexOf('.');
        String pkg=dot<0?"":name.substring(0,dot);
        String own=htmlHelpIndexData.class.getName();
        int ownDot=own.lastIndexOf('.');
        String ownPkg=ownDot<0?"":own.substring(0,ownDot);
        if (!(pkg.equals(ownPkg)||pkg.equals("java.lang")||(dot<0&&name.length()<=1)))
          throw new InvalidClassException(desc.getName(),"unexpected class in index");
        return super.resolveClass(desc);
      }
    };
  }
/**
 * Read the index data
 * @param ois The stream the index entries are read from
 * @exception java.lang.Exception
 */
  private final void readIndexData(ObjectInputStream ois) throws Exception {
    String oldval[]=new String[12];
    String newval[]=new String[12];
    for(int i=0;i<12;i++) oldval[i]="";
    while(true) {
      /* Lesen des vorhandenen Topics */
      htmlHelpIndexData htopic=(htmlHelpIndexData) ois.readObject();
      String topic=htopic.toString();

      /* Topic in die Menuepunkte zerlegen */
      int s=0;
      int e=0;
      int count=0;
      while (-1!=(e=topic.indexOf('\n',s))) {
        newval[count++]=topic.substring(s,e);
        s=e+1;
      }
      newval[count]=topic.substring(s);

      /* Einfuegen des Topics, wenn neu */
      String prefix="";
      for(int i=0;i<count;i++) {
        if (!(newval[i].equals(oldval[i]))) {
          for(int j=i;j<12;j++)
            oldval[j]="";
          String entry=prefix+newval[i]+"     "+htopic.getTitle();
          topicList.addItem(entry);
          data.addElement(htopic);
          oldval[i]=newval[i];
        }
        prefix=prefix+"     ";
      }
      String entry=prefix+newval[count];
      oldval[count]=newval[count];
      topicList.addItem(entry+"     "+htopic.getTitle());
      data.addElement(htopic);
    }
  } 
/**
 * Read the index
 * 
 * @param frame Il nome del file con l'indice
 * @param applet The applet whose code base is used to load the index, or null
 */
  private final void readIndex(String frame, Object applet) {
    data=new Vector();
    if (applet instanceof Applet) {
      /* Versuch des Lesens, wenn applet */
      InputStream ois=null;
      try {
        ois=(new URL(((Applet)applet).getCodeBase(),frame)).openStream();
        readIndexData(indexStream(ois));
      }
      catch (Exception ex) {
        if (!(ex instanceof java.io.EOFException))
          System.out.println(resources.getString("k25")+ex.toString());
      }
      finally {
        /* Schliessen des Streams */
        try { ois.close(); } catch (Exception exx) {}
      }
    }
    else if (frame.startsWith("http:")) {
      InputStream ois=null;
      try {
        ois=(new URL(frame)).openStream();
        readIndexData(indexStream(ois));
      }
      catch (Exception ex) {
        if (!(ex instanceof java.io.EOFException))
          System.out.println(resources.getString("k25")+ex.toString());
      }
      finally {
        /* Schliessen des Streams */
        try { ois.close(); } catch (Exception exx) {}
      }
    }
    else if (zipfile==null) {
      String slash;
      try {
        slash=System.getProperty("file.separator");
      }
      catch (SecurityException ex) {
        System.out.println(resources.getString("k22"));
        slash="/";
      }
      frame=frame.replace('/',slash.charAt(0));
      FileInputStream fis=null;
      try {
        fis=new FileInputStream(frame);
        readIndexData(indexStream(fis));
      }
      catch (Exception ex) {
        if (!(ex instanceof java.io.EOFException))
          System.out.println(resources.getString("k25")+ex.toString());
      }
      finally {
        /* Schliessen des Streams */
        try { fis.close(); } catch (Exception exx) {}
      }
    }
    else {
      /* Erzeugen eines ZipFiles */
      InputStream ois=null;
      ZipFile zip=null;
      try {
        zip=new ZipFile(zipfile);
        ZipEntry zipentry = zip.getEntry(frame);
        ois=zip.getInputStream(zipentry);
        readIndexData(indexStream(ois));
      }
      catch (Exception ex) {
        if (!(ex instanceof java.io.EOFException))
          System.out.println(resources.getString("k25")+ex.toString());
      }
      finally {
        /* Schliessen des Streams */
        try { ois.close(); } catch (Exception exx) {}
        try { zip.close(); } catch (Exception exx) {}
      }
    }
  } 
}

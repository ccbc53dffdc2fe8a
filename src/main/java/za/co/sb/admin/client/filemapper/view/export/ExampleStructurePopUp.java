/*
 * Shows a pop-up panel that pages through example images loaded from the classpath. A static block
 * loads fme_example1.jpg, fme_example2.jpg and so on into EXAMPLES, stopping at the first missing
 * number. fetchInitializationData narrows that list to the function's 1-based example indexes, or
 * keeps all of them, and setInitializationDataOnScreen shows the current image. Previous and Next
 * shift a wrapping index and redraw. showExample relies on fetchInitializationData having filled
 * examples and on newMainArea having created the labels.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.platform.common.utils.filemapper.FileMapperConstants;

public class ExampleStructurePopUp extends SBPanel implements ScreenComponent, FileMapperConstants {

  //-----------------|
  //-- Constants    |
  //-----------------|

  private static final String EXAMPLE_KEY = "INIfileMapperExportExample";
  private static final String EXAMPLE_INDEX_KEY = "INIfileMapperExportExampleIndex";
  private static final String EXAMPLE_FILE_NAME_TEMPLATE = "fme_example{0}.jpg";
  private static final String CLOSE_BTN_KEY = "gINIclose";
  private static final String NEXT_BUTTON_KEY = "gINInext";
  private static final String PREVIOUS_BTN_KEY = "gINIprevious";

  private static final int BUTTONS_HEIGHT = 25;
  private static final int BUTTONS_WIDTH = 260;

  private static final int MAIN_AREA_ELEMENT_WIDTH = 270;
  private static final int IMAGE_HEIGHT = 300;
  private static final int LABEL_HEIGTH = 15;

  /**
   * 300 + 15 + 15 = 330.
   */
  private static final int MAIN_AREA_HEIGHT = IMAGE_HEIGHT + LABEL_HEIGTH + LABEL_HEIGTH;
  private static final int MAIN_AREA_WIDTH = 280;

  /**
   * 280 + 10 = 290.
   */
  private static final int TOTAL_WIDTH = MAIN_AREA_WIDTH + 10;
  private static final int TOTAL_HEIGHT = 390;

  private static final Internationalizer INTERNATIONALIZER = Internationalizer.getInstance();
  
  
  //-----------------|
  //-- Version UID  |
  //-----------------|

  private static final long serialVersionUID = -7318024170827134212L;

  
  //-----------------|
  //-- Variables    |
  //-----------------|

  private JLabel exampleImage;
  
  /**
   * Every example image found when the class loads, held as an unmodifiable list; each instance
   * picks its own subset into examples.
   */
  private static final List<ImageIcon> EXAMPLES;
  
  private List<ImageIcon> examples;

  private JLabel exampleLabel;
  
  /**
   * Zero-based position in examples; starts at 0 and is not reset by fetchInitializationData.
   */
  private int index;
  
  private FileMapperExportFunctionTO function;
  
  
  //-----------------|
  //-- Static init  |
  //-----------------|

  static {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    List<ImageIcon> examples = new ArrayList<ImageIcon>();
    // Counting starts at 1 and stops at the first missing resource: if images 1 to 3 exist and 4
    // does not, EXAMPLES holds three images even if image 5 exists.
    for(int i = 1; ; i++) {
      URL url = loader.getResource(MessageFormat.format(EXAMPLE_FILE_NAME_TEMPLATE, i));
      if (url == null) {
        EXAMPLES = Collections.unmodifiableList(examples);
        break;
      }
      examples.add(new ImageIcon(toolkit.getImage(url)));
    }
  }
  
  
  //-----------------|
  //-- Constructors |
  //-----------------|

  public ExampleStructurePopUp() {}

  
  //-----------------|
  //-- Init methods |
  //-----------------|

  /**
   * {@inheritDoc}
   */
  public void initializeAndLayoutComponents() {

    add(newMainArea());
    add(newButtonsPanel());
    
    // The panel must already be inside a window here; passing null to setLocationRelativeTo
    // centres the window on screen.
    Window dialog = SwingUtilities.getWindowAncestor(this); 
    dialog.setSize(new Dimension(TOTAL_WIDTH, TOTAL_HEIGHT));
    dialog.setLocationRelativeTo(null);
    
  }
  
  
  //-----------------|
  //-- Show example |
  //-----------------|

  protected void showExample() {
    // With no images, the label and image are left blank.
    if (examples.isEmpty()) {
      return ;
    }
    // Shows a 1-based position, so index 0 of four images passes "1" and "4".
    String[] params = {String.valueOf(index + 1), String.valueOf(examples.size())};
    exampleLabel.setText(INTERNATIONALIZER.retrieveValue(EXAMPLE_INDEX_KEY, params));
    exampleImage.setIcon(examples.get(index));
  }


  //----------------------|
  //-- New main area     |
  //----------------------|

  protected Component newMainArea() {

    SBPanel result = new SBPanel();
    result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
    result.setBorder(new SBI18NTitledBorder(EXAMPLE_KEY));
    result.setPreferredSize(new Dimension(MAIN_AREA_WIDTH, MAIN_AREA_HEIGHT));
    
    SBPanel labelPanel = new SBPanel();
    labelPanel.setLayout(new BorderLayout());
    labelPanel.setPreferredSize(new Dimension(MAIN_AREA_ELEMENT_WIDTH, LABEL_HEIGTH));
    exampleLabel = new JLabel();
    labelPanel.add(exampleLabel, BorderLayout.EAST);
    result.add(labelPanel);

    SBPanel imagePanel = new SBPanel();

    imagePanel.setPreferredSize(new Dimension(MAIN_AREA_ELEMENT_WIDTH, IMAGE_HEIGHT));
    imagePanel.setBorder(new TitledBorder(""));
    imagePanel.setBackground(Color.WHITE);
    exampleImage = new JLabel();
    imagePanel.add(exampleImage);
    result.add(imagePanel);
    
    return result;
  }
  
  public Object fetchInitializationData() {
    examples = new ArrayList<ImageIcon>();
    // Indexes are 1-based: with {2, 4} and three loaded images, only image 2 is kept, and 4
    // matches nothing. A null function or an empty set keeps all images.
    if (function != null && !CollectionUtils.isEmpty(function.getExampleIndexes())) {
      Set<Integer> indexes = function.getExampleIndexes();
      for (int index=0; index < EXAMPLES.size(); index++) {
        if (indexes.contains(index + 1)) {
          examples.add(EXAMPLES.get(index));
        }
      }
    } else {
      examples.addAll(EXAMPLES);
    }
    
    return null;
  }

  public void setInitializationDataOnScreen(Object dataFromFetch) {
    showExample();
  }


  //----------------------|
  //-- Other methods     |
  //----------------------|

  protected SBPanel newButtonsPanel() {
    SBPanel left = new SBPanel();
    left.setLayout(new BoxLayout(left, BoxLayout.X_AXIS));
    // The boolean sets the direction: false steps back, true steps forward.
    left.add(newNavButton(PREVIOUS_BTN_KEY, false));
    left.add(Box.createHorizontalStrut(10));
    left.add(newNavButton(NEXT_BUTTON_KEY, true));
    
    SBPanel right = new SBPanel();
    right.setLayout(new BoxLayout(right, BoxLayout.X_AXIS));
    right.add(new SBNavButton("Close", CLOSE_BTN_KEY), BorderLayout.EAST);

    SBPanel panel = UIUtilities.createHorizontalOppositeAlignedPanel(left, right);
    
    panel.setPreferredSize(new Dimension(BUTTONS_WIDTH, BUTTONS_HEIGHT));
    return panel;
  }
  

  /**
   * {@inheritDoc}
   */
  public void notifyAction(String actionKey) {
    //Nothing
  }
  
  protected SBI18NButton newNavButton(String key, final boolean forward) {
    SBI18NButton result = new SBI18NButton(key);
    result.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        changeExample(forward);
      }
    });

    return result;
  }

  protected void changeExample(boolean forward) {
    shiftIndex(forward);
    showExample();
  }
  
  /**
   * Wraps at both ends: with three images, forward from index 2 goes to 0 and backward from 0 goes
   * to 2.
   */
  private void shiftIndex(boolean forward) {
    
    if (forward) {
      index++;
      if (index >= examples.size()) {
        index = 0;
      }    
    } else {
      index--;
      if (index < 0) {
        index = examples.size() - 1;
      }
    }
  }

  public FileMapperExportFunctionTO getTemplateFunction() {
    return function;
  }
  
  /**
   * Supplies the example indexes used by fetchInitializationData, so it must be set before that
   * call to narrow the images shown.
   */
  public void setTemplateFunction(FileMapperExportFunctionTO function) {
    this.function = function;
  }
}

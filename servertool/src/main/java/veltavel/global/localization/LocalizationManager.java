/*
 * Keeps one shared catalogue of languages and one active translation table, and translates Swing
 * components by using their accessible name as the lookup key. loadLanguageList parses the bundled
 * languages.txt resource into LanguageEntry objects once per JVM. start loads that list itself if
 * needed, records the tool name, settings file and data directory, and picks the language stored
 * in the settings file, falling back to "en". It then loads that language's translations and
 * collects the installed languages. Translations are layered: the global table loads first and the
 * tool table second, so tool keys override global ones, and within each layer a file in the data
 * directory replaces the bundled resource. setLanguage writes the choice back to the settings file
 * and reloads the table, while getTranslation and the translate methods only read it.
 */
package veltavel.global.localization;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import veltavel.global.localization.language.LanguageEntry;
import veltavel.global.util.FileTools;

public class LocalizationManager {

    /**
     * Static guards that make list loading and start run only once per JVM, even though the rest
     * of the state lives in the singleton instance.
     */
    private static boolean languageListLoaded = false;
    private static boolean localizationStarted = false;

    /**
     * Maps untranslated text to translated text; every loadTranslations call empties and refills
     * it.
     */
    private HashMap translations = new HashMap();
    /**
     * Filled only by start, which skips duplicates by language code.
     */
    private ArrayList installedLanguages = new ArrayList();

    // Tools
    private String toolName;

    // Languages
    private ArrayList languages;
    private String languagesPath = "/veltavel/global/localization/tools/languages.txt";
    private String iconsPath = "/veltavel/global/localization/icons/";

    // Translations
    private String translationsPath = "/veltavel/global/localization/translations/global/";

    private LanguageEntry currentLanguage;
    private File settingsFile;
    private String settingsKey;
    private int settingsMode;
    /**
     * Stays false until start runs, so a setLanguage call made earlier changes the language
     * without writing the settings file.
     */
    private boolean loadFromFile = false;

    private File dataDirectory;

    /**
     * Stores one instance of the LocalizationManager available during the runtime
     */
    private static LocalizationManager instance;

    /**
     * A second call only prints a message, so the list is never parsed twice. findLanguage and
     * start depend on this method having run, because languages stays null until then.
     */
    public final void loadLanguageList() {
        if (languageListLoaded) {
            // Language table is already loaded
            System.out.println("Localization was already initialized before!!");
            return;
        }

        // Add languages to the list
        try {
            // Reset languages list
            languages = new ArrayList();
            readLanguageList();
        } catch (IOException ioex) {
            System.out.println("Problem adding languages to LanguageMap: " + ioex.getMessage());
            ioex.printStackTrace();
        }

        // Set even after an IOException, so a partly read list is kept and the read is never
        // retried.
        languageListLoaded = true;
    }

   /**
    *
    * @param toolName Folder inside the <i>localization</i> folder containing
    *                 the translations
    * @param settingsFile File containing language related settings
    * @param dataDirectory Directory containing external translations
    * @param settingsKey Setting parameter containing the language code
    * @param settingsMode If mode 0 search by languageCode else languageName
    */
    public final void start(String toolName,
                            File settingsFile,
                            File dataDirectory,
                            String settingsKey,
                            int settingsMode) {

        // Loads the language list if not previously loaded
        if(!languageListLoaded)
        loadLanguageList();

        // Checks if localization is already started
        if (localizationStarted) {
            // A second call returns here, so the tool name, settings file and key passed to it are
            // ignored.
            System.out.println("Localization has already been started. Returning...");
            return;
        }

        loadFromFile = true;

        // Set values
        this.settingsFile = settingsFile;
        this.toolName = toolName;
        this.settingsKey = settingsKey;
        this.settingsMode = settingsMode;
        this.dataDirectory = dataDirectory;

        // If the settings file does not exist, create it and use English
        if(!settingsFile.exists()){
            // A new settings file gets "en" written under the key by setLanguage, and that value
            // is read back below. This needs the list to hold an entry with code en, which every
            // fallback in start also relies on.
            FileTools.createFile(settingsFile.getAbsolutePath());
            setLanguage(findLanguage("en"));
        }

        // Load the program language from setting file, if false default is English.
        LanguageEntry languageEntry;
        if(!loadFromFile){
            System.out.println("Language loading from file has not been enabled, " +
                    "returning default language...");
            languageEntry = findLanguage("en");
        } else {
            // Load language entry from settings file

            // Read language code from file
            String codeName = FileTools.readProperty(settingsFile.getAbsolutePath(), settingsKey);

            // Validate language entry
            if(codeName == null || codeName.equals("")){
                System.out.println("Loaded empty language from file, returning default!");
                languageEntry  = findLanguage("en");
            } else {
                // Create entry from fetched value
                languageEntry = findLanguage(codeName);

                // findLanguage searches by code only for two-character values, so a stored name
                // such as "English" is found by name. An unknown value falls back to en.
                if(languageEntry == null){
                    System.out.println("Loaded unrecognized Language from file, returning default!");
                    languageEntry = findLanguage("en");
                }
            }
        }

        // Set current language
        currentLanguage = languageEntry;

        // Load translations for the selected language
        loadTranslations();

        // Find installed languages
        for(Object langObj : languages){
            LanguageEntry lang = (LanguageEntry)langObj;

            // Check if language file exists as external or resource
            File translationDirectory = getTranslationDirectory();
            // Whether a language counts as installed depends on the tool's external directory.
            // When that directory is missing, the bundled resource under the tool path must exist.
            // When it exists, only a file named after the code inside it counts, and bundled
            // resources are ignored.
            URL resource = null;
            if (!translationDirectory.exists()) {
                resource = getClass().getResource(getTranslationPath() + lang.getLanguageCode());
            } else {
                File languageFile = new File(translationDirectory.getAbsolutePath() + "/" + lang.getLanguageCode());
                if (!languageFile.exists()) {
                    continue;
                }
            }
            // When the directory exists, this point is reached only after its file check has
            // passed. A language is therefore skipped here only when neither the resource nor the
            // directory exists.
            if ((resource == null) && (!translationDirectory.exists())) {
                // Language entry is not installed
                continue;
            }

            // Language entry found so finally add to installed languages
            boolean exists = false;
            // Linear scan by language code, so a code listed twice in languages.txt is installed
            // only once.
            for(Object insObj : installedLanguages){
                LanguageEntry check = (LanguageEntry)insObj;
                if(check.getLanguageCode().equals(lang.getLanguageCode()))
                    exists = true;
            }

            // If installed entry exists dont add again because it will cause
            // duplication
            if(exists)
                continue;

            // Add language to the installed languages
            installedLanguages.add(lang);
        }

        // Allow application to load language list by setting to true
        localizationStarted = true;
    }

    /**
     * Returns the registered languages as a JComboBox readable array list
     * @return Languages list
     */
    public final ArrayList getLanguages(){
        // Return languages list
        return languages;
    }


    /**
     * Sets up the language
     * @param language Language entry
     */
    public final void setLanguage(LanguageEntry language){

        // A null argument is only logged and is still stored as the current language, which
        // getCurrentLanguage then answers with English.
        if(language == null){
            System.out.println("Trying to set null language for the program!");
        }

        currentLanguage = language;

        // Writes only once start has run. Settings mode 0 stores the code, such as "de", and any
        // other mode stores the language name.
        if(loadFromFile)
        FileTools.writeProperty(settingsFile.getAbsolutePath(), settingsKey,
                settingsMode == 0 ? getCurrentLanguage().getLanguageCode() : getCurrentLanguage().getLanguageName());

        // Load translations for the valid language
        loadTranslations();
    }

    /**
     * Returns the current used language
     * @return Current used language
     */
    public final LanguageEntry getCurrentLanguage(){
        // Check current language
        if(currentLanguage == null){
            // The fallback is looked up again on each call and is not stored in currentLanguage.
            System.out.println("Current language is null, returning english...");
            return findLanguage("en");
        }

        return currentLanguage;
    }

    /**
     * Finds a language entry in the <i>languages</i> list
     * @param code Language code (two letters) or language name
     * @return Language entry, or null if there is no match
     */
    public final LanguageEntry findLanguage(String code){
        // Two-character input is compared with language codes and anything else with names, both
        // ignoring case. So "EN" matches code en, while a three-letter code such as "fil" is
        // compared with names.
        boolean searchByCode = (code.length() == 2);

        // Search each country code and name for a match
        int index;
        // The loop body is empty: the condition alone advances index until the entry at index
        // matches. When nothing matches, index ends equal to the list size.
        for (index = 0; index < this.languages.size() && (
                !(searchByCode &&
                        ((LanguageEntry)this.languages.get(index)).getLanguageCode().equalsIgnoreCase(code)) &&
                !(!searchByCode &&
                        ((LanguageEntry)this.languages.get(index)).getLanguageName().equalsIgnoreCase(code))
        ); index++) {
        }

        // No match found
        if (index >= this.languages.size()) {
            return null;
        }

        return (LanguageEntry)this.languages.get(index);
    }

    /**
     * Returns the currently installed languages
     * @return Installed languages
     */
    public final ArrayList getInstalledLanguages(){
        // Returns the internal list itself, so changes made by a caller also change the manager's
        // state.
        return installedLanguages;
    }

    /**
     * Adds Language objects to our language list
     * @throws IOException Retrieve data
     */
    private void readLanguageList() throws IOException {
        // Each line is expected as key=value, with an underscore in the key and a value ending in
        // a parenthesised part. Tracing "en_US=English (English)": the text before the first
        // underscore is "en", the key part after it is "US", the value before " (" is "English",
        // and the parenthesised text without its last character is "English". LanguageEntry
        // therefore receives "English", "en", "US", "English" and the icons path.
        BufferedReader reader = new BufferedReader(new InputStreamReader(LocalizationManager.class.getResourceAsStream(languagesPath), "UTF-8") );

        String line = reader.readLine();
        while( line != null) {
            try {
                // Format country names and codes
                String[] codeParts = line.split("_");
                String[] keyAndValue = line.split("=");

                // Text before the parenthesis of the value
                String[] nameParts = keyAndValue[1].split(" \\(");

                // Key parts separated by "_"
                String[] keyParts = keyAndValue[0].split("_");
                // Text inside the parenthesis of the value
                String[] nativeNameParts = keyAndValue[1].split(" \\(");
                // Drops the last character, which is taken to be the closing parenthesis. A value
                // without " (" makes index 1 fail, and the catch below skips that line.
                String nativeName = nativeNameParts[1].substring(0, nativeNameParts[1].length() - 1);

                //Add Language objects
                languages.add(new LanguageEntry(nameParts[0], codeParts[0], keyParts[1], nativeName, iconsPath));
            } catch (Exception ex) {
                // Skip malformed lines
                ex.printStackTrace();
            }

            line = reader.readLine();
        }
        reader.close();
    }

    /**
     * Returns the assigned translation path for the desired programs localization path
     * @return Path containing translations for specific application
     */
    private String getTranslationPath(){
        return "/veltavel/global/localization/translations/" + toolName + "/";
    }

    /**
     * Allows to access translations in an external directory
     * @return External translations folder of the current tool
     */
    private File getTranslationDirectory(){
        // Needs the dataDirectory set by start; calling this earlier throws a
        // NullPointerException.
        File translationsFolder = new File(dataDirectory.getAbsolutePath()
                + "/" + toolName + "/");

        // Returns the translations folder with the selected tool folder pointed
        return translationsFolder;
    }

    /**
     * Gets language code from the current language and loads the global and
     * the tool specific translations for it
     */
    private void loadTranslations() {

        // Get the language tag
        String languageCode = getCurrentLanguage().getLanguageCode();
        if (languageCode == null || languageCode.equals("")) {
            languageCode = "en";
            System.out.println("Could not fetch language from settings file. Defaulting to english (en).");
        }
        // Lowercased so that file and resource names are looked up in lower case; for example,
        // code "DE" reads the file "de".
        languageCode = languageCode.toLowerCase();

        // Clear translations list in case of duplication
        translations.clear();
        File translationFile;
        // Load global translations from external file or internal resource
        try {
            // For code de this is <dataDirectory>/global/de. When that file exists, it replaces
            // the bundled translations/global/de resource entirely rather than being merged with
            // it key by key.
            translationFile = new File(new File(dataDirectory.getAbsolutePath()+"/global/").getAbsolutePath() + "/" + languageCode);
            HashMap toMerge;
            if (translationFile.exists()) {
                toMerge = (HashMap) FileTools.readPropertiesMap(translationFile.getAbsolutePath(), "=");
            } else {
                toMerge = loadTranslationMap(translationsPath, languageCode, "UTF-8");
            }
            // The global layer goes in first, so the tool layer merged below overrides any key
            // present in both.
            this.translations.putAll(toMerge);
        } catch (Exception e) {
            // A failed global layer does not stop the tool layer from loading.
            System.out.println("Error trying to load translation: " +
                    translationsPath + languageCode);
            e.printStackTrace();
        }

        // Load translations from external tool folder file or internal resource
        try {
            // The same rule applies to the tool layer, using <dataDirectory>/<toolName>/<code> or
            // else the bundled tool resource.
            translationFile = new File(getTranslationDirectory().getAbsolutePath() + "/" + languageCode);
            HashMap toMerge;
            if (translationFile.exists()) {
                toMerge = (HashMap) FileTools.readPropertiesMap(translationFile.getAbsolutePath(), "=");
            } else {
                toMerge = loadTranslationMap(getTranslationPath(), languageCode, "UTF-8");
            }
            this.translations.putAll(toMerge);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            System.out.println("Error trying to load translation: " +
                    getTranslationPath() + languageCode);
            e.printStackTrace();
        }
    }

    /**
     * Skips blank lines and lines starting with //, and splits the rest on "=". "a=b=c" stores b
     * under a, while "key=" or a line without "=" yields only one part and is skipped. For a
     * repeated key, the later line wins. A missing resource throws, and any throwable leaves
     * unchecked through rethrow, so callers catch it as an Exception.
     */
    private HashMap loadTranslationMap(String path, String languageCode, String encoding) {
        try {
            HashMap map = new HashMap();
            String resourcePath = path + languageCode;
            InputStream is = getClass().getResourceAsStream(resourcePath);
            if(is == null){
                throw new Exception(" Translation resource was null: " + resourcePath);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding));

            String line = null, key = null, value = null;
            while(null != (line = reader.readLine())){
                if(line.startsWith("//") || line.equals(""))
                    continue;

                try {
                    String[] splits = line.split("=");
                    map.put(splits[0], splits[1]);
                } catch (Exception e) {
                    // Skip malformed lines
                }
            }

            is.close();
            reader.close();

            return map;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Translates the label depending on its accessible name
     * @param label JLabel
     */
    public final void translate(JLabel label){
        // The accessible name is the lookup key. It is written back explicitly so the key survives
        // setText, because a label or button without an explicit accessible name reports its text.
        // Without this, a later translate call would look up the translated text instead of the
        // key.
        String key = label.getAccessibleContext().getAccessibleName();
        label.setText(getTranslation(key));
        label.getAccessibleContext().setAccessibleName(key);
    }

    /**
     * Translates the button depending on its accessible name
     * @param button JButton
     */
    public final void translate(JButton button){
        String key = button.getAccessibleContext().getAccessibleName();
        button.setText(getTranslation(key));
        button.getAccessibleContext().setAccessibleName(key);
    }

    /**
     * Translates the button depending on its accessible name
     * @param toggleButton JToggleButton
     */
    public final void translate(JToggleButton toggleButton){
        String key = toggleButton.getAccessibleContext().getAccessibleName();
        toggleButton.setText(getTranslation(key));
        toggleButton.getAccessibleContext().setAccessibleName(key);
    }

    /**
     * Translates the menu depending on its accessible name
     * @param menu JMenu
     */
    public final void translate(JMenu menu){
        String key = menu.getAccessibleContext().getAccessibleName();
        menu.setText(getTranslation(key));
        menu.getAccessibleContext().setAccessibleName(key);
    }

    /**
     * Translates the menu item depending on its accessible name
     * @param menuItem JMenuItem
     */
    public final void translate(JMenuItem menuItem){
        String key = menuItem.getAccessibleContext().getAccessibleName();
        menuItem.setText(getTranslation(key));
        menuItem.getAccessibleContext().setAccessibleName(key);
    }

    /**
     * Sets the panel's name to the translation of its accessible name
     * @param panel JPanel
     */
    public final void translate(JPanel panel){
        // A panel has no text, so the translation goes into its component name instead.
        String key = panel.getAccessibleContext().getAccessibleName();
        panel.setName(getTranslation(key));
        panel.getAccessibleContext().setAccessibleName(key);
    }

    /**
     * Translates the label depending on its accessible name and sets a translated tooltip
     * @param label JLabel
     * @param tooltip Tooltip value
     */
    public final void translateWithTooltip(JLabel label, String tooltip){
        // The tooltip key goes through getTranslation, so an unknown key becomes the tooltip text
        // unchanged.
        translate(label);
        label.setToolTipText(getTranslation(tooltip));
    }

    /**
     * Translates the button depending on its accessible name and sets a translated tooltip
     * @param button JButton
     * @param tooltip Tooltip value
     */
    public final void translateWithTooltip(JButton button, String tooltip){
        translate(button);
        button.setToolTipText(getTranslation(tooltip));
    }

    /**
     * Translates the menu item depending on its accessible name and sets a translated tooltip
     * @param menuItem JMenuItem
     * @param tooltip Tooltip value
     */
    public final void translateWithTooltip(JMenuItem menuItem, String tooltip){
        translate(menuItem);
        menuItem.setToolTipText(getTranslation(tooltip));
    }

    /**
     * Returns the translation for a specific string of the application
     * @param originalText String that needs translation
     * @return Translated string (if not translated it will be the original text)
     */
    public final String getTranslation(String originalText){
        // Any key missing from the current table comes back unchanged, so before translations are
        // loaded every text is returned as given.
        if(translations.containsKey(originalText)){
            return (String)translations.get(originalText);
        }

        return originalText;
    }

    /**
     * Try to find the translation of a specific original text in the global
     * and tool translations of the given language.
     * @param originalText String which needs translation
     * @param languageCode Language code of the translations to look up
     * @return Translation string (if not translated it will be the original text)
     */
    public final String lookupTranslation(String originalText, String languageCode){
        // Reads only the bundled resources for the given code, ignores external files in the data
        // directory and leaves the current table untouched. Both layers are parsed again on every
        // call. If the global resource is missing, the exception is thrown before the tool layer
        // is read, so the original text is returned.
        HashMap merged = new HashMap();
        try {
            // Create a temporary reference and load all translations inside of it
            HashMap globalTranslations = loadTranslationMap(translationsPath, languageCode, "UTF-8");
            HashMap toolTranslations = loadTranslationMap(getTranslationPath(), languageCode, "UTF-8");

            // Merge the files into the one
            merged.putAll(globalTranslations);
            // The tool map goes in second, so its entries override global ones.
            merged.putAll(toolTranslations);
        } catch (Exception exp){
            exp.printStackTrace();
            System.out.println("Failed to load localization data");
        }

        if(merged.containsKey(originalText)){
            return (String)merged.get(originalText);
        }

        return originalText;
    }

    /**
     *
     * @return LocalizationManager class instance
     */
    public static LocalizationManager getInstance() {
        // Created lazily on first use, after which every caller shares this one instance and its
        // state.
        if (instance == null) {
            instance = new LocalizationManager();
        }

        return instance;
    }

    /**
     * Rethrows any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is.
        // Callers can write throw rethrow(...) to satisfy the compiler without a throws clause.
        throw (T) thrown;
    }

}

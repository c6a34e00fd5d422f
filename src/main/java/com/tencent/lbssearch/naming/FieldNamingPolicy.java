/*
 * Turns a reflected field's name into the member name Gson writes and reads, with one rule per
 * constant, each overriding FieldNamingStrategy.translateName. IDENTITY returns the name as it is.
 * The other constants build on two shared static helpers: separateCamelCase splits the name at
 * capitals, and upperCaseFirstLetter capitalises it, with any lower-casing applied after the
 * split.
 */
package com.tencent.lbssearch.naming;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public enum FieldNamingPolicy
  implements FieldNamingStrategy
{
  IDENTITY
  {
    @Override
    public final String translateName(Field field)
    {
      return field.getName();
    }
  },
  UPPER_CAMEL_CASE
  {
    @Override
    public final String translateName(Field field)
    {
      return upperCaseFirstLetter(field.getName());
    }
  },
  UPPER_CAMEL_CASE_WITH_SPACES
  {
    @Override
    public final String translateName(Field field)
    {
      // The name is split first and capitalised after: "someFieldName" becomes "some Field Name"
      // and then "Some Field Name".
      return upperCaseFirstLetter(separateCamelCase(field.getName(), " "));
    }
  },
  LOWER_CASE_WITH_UNDERSCORES
  {
    @Override
    public final String translateName(Field field)
    {
      // Lower-casing must come after the split, because it would erase the capitals that mark the
      // breaks: "someFieldName" becomes "some_Field_Name" and then "some_field_name".
      return separateCamelCase(field.getName(), "_").toLowerCase();
    }
  },
  LOWER_CASE_WITH_DASHES
  {
    @Override
    public final String translateName(Field field)
    {
      return separateCamelCase(field.getName(), "-").toLowerCase();
    }
  };

  // Upper-cases the first letter, keeping any leading non-letter characters
  static String upperCaseFirstLetter(String name)
  {
    int i = 0;
    StringBuilder builder = new StringBuilder();
    // Needs a non-empty name, since an empty one fails at charAt(0).
    char c = name.charAt(0);
    // Copies leading non-letters and never steps past the last character. For "_value" it copies
    // '_' and stops at i = 1 with c = 'v'.
    while ((i < name.length() - 1) && (!Character.isLetter(c)))
    {
      builder.append(c);
      i++;
      c = name.charAt(i);
    }
    if (i == name.length())
      return builder.toString();
    if (!Character.isUpperCase(c))
    {
      char upper = Character.toUpperCase(c);
      i++;
      // For "_value", i becomes 2, and "_" + "V" + "alue" gives "_Value".
      return builder.append(i < name.length() ? upper + name.substring(i) : String.valueOf(upper)).toString();
    }
    return name;
  }

  // Inserts the separator before every upper-case letter except at the start
  static String separateCamelCase(String name, String separator)
  {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      // The length check keeps a leading capital from getting a separator, while a run of capitals
      // is split letter by letter: "URLPath" with "-" gives "U-R-L-Path".
      if ((Character.isUpperCase(c)) && (builder.length() != 0))
        builder.append(separator);
      builder.append(c);
    }
    return builder.toString();
  }
}

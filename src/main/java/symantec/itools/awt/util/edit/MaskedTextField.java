package symantec.itools.awt.util.edit;

import java.awt.TextField;

/**
 * Base of the predefined text fields: a TextField for text of a fixed
 * form, described by its mask ('9' stands for a digit, 'A' for a letter,
 * any other character for itself). The field is as wide as its mask.
 */
public class MaskedTextField extends TextField
{
	protected String mask = "";

	public MaskedTextField()
	{
	}

	protected MaskedTextField(String mask)
	{
		setMask(mask);
	}

	public void setMask(String mask)
	{
		this.mask = mask;
		setColumns(mask.length());
	}

	public String getMask()
	{
		return mask;
	}
}

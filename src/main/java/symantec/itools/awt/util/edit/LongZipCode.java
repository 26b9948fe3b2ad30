package symantec.itools.awt.util.edit;

/**
 * A field for a nine-digit US ZIP+4 code.
 */
public class LongZipCode extends MaskedTextField
{
	public LongZipCode()
	{
		super("99999-9999");
	}
}

package jHelp;

/**
 * The list bullet types kept on htmlFormatControl.bulletType
 * (see htmlFormatControl.getBulletType()).
 */
interface htmlTagConstants
{
  Integer ROUND = new Integer(0);
  Integer NUMBER = new Integer(1);
}

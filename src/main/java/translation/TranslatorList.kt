/*
 * Wraps a list of Translator instances as a single value.
 */
package translation

import types.Translator

class TranslatorList(val translators: List<Translator>)

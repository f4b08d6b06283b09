package group.flowbird.mpp.activities

/**
 * A screen whose form is sent by its main button or the keyboard's done action.
 */
interface SubmitFormInterface {
    fun submitForm()
}
